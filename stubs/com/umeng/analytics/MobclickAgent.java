package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent (analytics service; the real jar cannot be loaded by a
 * verifying JVM). Nothing is recorded or sent: the calls return.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
