/*
 * Implements UpdateContract.Model with an empty body, adding no members or behaviour.
 */
package com.minotor.app.api2;

import com.minotor.app.contract.UpdateContract;

public class UpdateModel implements UpdateContract.Model {
}
