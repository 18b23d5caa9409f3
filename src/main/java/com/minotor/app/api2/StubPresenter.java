/*
 * Declares ShareInfoContract.Callback as implemented but adds no fields or methods of its own.
 */
package com.minotor.app.api2;

import com.minotor.app.contract.ShareInfoContract;

public class StubPresenter implements ShareInfoContract.Callback {
}
