/*
 * Implements BannerContract.Model without declaring any fields or methods of its own.
 */
package com.minotor.app.api2;

import com.minotor.app.contract.BannerContract;

public class PlaceholderApi implements BannerContract.Model {
}
