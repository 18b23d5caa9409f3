package com.minotor.app.api2;

import com.minotor.app.contract.CourseVipContract;

/**
 * Compiles with an empty body, so CourseVipContract.Callback declares no abstract methods.
 */
public class EmptyApi implements CourseVipContract.Callback {
}
