/*
 * Declares InformationDetailContract.Model as implemented but adds no fields or methods of its
 * own.
 */
package com.minotor.app.api2;

import com.minotor.app.contract.InformationDetailContract;

public class IdlePresenter implements InformationDetailContract.Model {
}
