package com.easefun.polyv.businesssdk.vodplayer;

import android.content.Context;

/**
 * Stand-in for the live-class SDK's video-on-demand client: takes the configuration and uses it
 * for nothing; it plays and reports nothing.
 */
public class PolyvVodSDKClient {
    private static final PolyvVodSDKClient INSTANCE = new PolyvVodSDKClient();

    public static PolyvVodSDKClient getInstance() {
        return INSTANCE;
    }

    public void setConfig(String config, String appId, String appSecret) {
    }

    public void initConfig(String appId, String appSecret) {
    }

    public void initCrashReport(Context context) {
        // no crash reporting service here
    }
}
