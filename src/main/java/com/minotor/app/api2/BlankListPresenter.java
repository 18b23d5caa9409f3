/*
 * Empty model for the shell contract; it declares no members or behaviour.
 */
package com.minotor.app.api2;

import com.minotor.app.contract.ShellContract;

public class BlankListPresenter implements ShellContract.Model {}
