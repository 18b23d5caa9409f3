/*
 * Declares SpareContract.Model with no members of its own.
 */
package com.minotor.app.api2;

import com.minotor.app.contract.SpareContract;

public class MiscRepository implements SpareContract.Model {
}
