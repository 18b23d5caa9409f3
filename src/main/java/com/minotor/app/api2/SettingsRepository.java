/*
 * Implements OtherContract.Model without declaring any members of its own.
 */
package com.minotor.app.api2;

import com.minotor.app.contract.OtherContract;

public class SettingsRepository implements OtherContract.Model {
}
