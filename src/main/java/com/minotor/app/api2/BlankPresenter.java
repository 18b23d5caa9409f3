/*
 * Empty model for the placeholder contract; it declares no members or behaviour.
 */
package com.minotor.app.api2;

import com.minotor.app.contract.PlaceholderContract;

public class BlankPresenter implements PlaceholderContract.Model {}
