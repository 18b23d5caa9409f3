/*
 * Implements ExtraContract.Model and declares no members of its own.
 */
package com.minotor.app.api2;

public class PlaceholderModel implements com.minotor.app.contract.ExtraContract.Model {
}
