package com.minotor.app.api2;

import com.minotor.app.contract.SmsCodeContract;

/**
 * Compiles with an empty body, so SmsCodeContract.Model declares no abstract methods.
 */
public class EmptyListenerAdapter implements SmsCodeContract.Model {
}
