package com.easefun.polyv.foundationsdk.log;

import android.util.Log;

/**
 * Stand-in for the live-class SDK's logger: while debug is on, exceptions go to logcat.
 */
public class PolyvCommonLog {
    private static boolean debug;

    public static void setDebug(boolean debug) {
        PolyvCommonLog.debug = debug;
    }

    public static void exception(Throwable e) {
        if (debug) {
            Log.e("PolyvCommonLog", String.valueOf(e), e);
        }
    }
}
