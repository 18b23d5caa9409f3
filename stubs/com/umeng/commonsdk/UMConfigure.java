package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng common SDK's configuration (analytics service). The real jar's classes
 * carry no stack map frames, so no verifying JVM (Robolectric included) can load them. Nothing is
 * sent anywhere: the calls only log the given settings while logging is on.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        log("processEvent=" + enabled);
    }

    public static void preInit(Context context, String key, String channelName) {
        log("preInit appKey=" + key + " channel=" + channelName);
    }

    public static void init(Context context, String key, String channelName, int type, String pushSecret) {
        log("init appKey=" + key + " channel=" + channelName + " deviceType=" + type);
    }

    private static void log(String message) {
        if (logEnabled) Log.i(TAG, message);
    }
}
