/*
 * Thin wrappers over android.util.Log that send a tag and message at debug, error, info, verbose
 * or warn level, but only while the shared enabled flag is true.
 */
package com.minotor.app.util;

import android.util.Log;

public class LogUtil {
    /**
     * This flag is public and mutable, and setting it to false silences all five methods at once.
     */
    public static boolean enabled = true;

    public static void debug(String tag, String text) {
        if (enabled) {
            Log.d(tag, text);
        }
    }

    public static void error(String tag, String text) {
        if (enabled) {
            Log.e(tag, text);
        }
    }

    public static void info(String tag, String text) {
        if (enabled) {
            Log.i(tag, text);
        }
    }

    public static void verbose(String tag, String text) {
        if (enabled) {
            Log.v(tag, text);
        }
    }

    public static void warn(String tag, String text) {
        if (enabled) {
            Log.w(tag, text);
        }
    }
}
