/*
 * Implements DemandContract.Model with no members, so it makes no requests.
 */
package com.minotor.app.api2;

import com.minotor.app.contract.DemandContract;

public class EmptyDataSource implements DemandContract.Model {
    public EmptyDataSource() {
    }
}
