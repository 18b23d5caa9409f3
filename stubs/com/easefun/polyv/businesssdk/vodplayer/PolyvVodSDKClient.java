package com.easefun.polyv.businesssdk.vodplayer;

import android.content.Context;

/**
 * Stand-in for the live-class SDK's video-on-demand client: keeps the configuration it is given;
 * it plays and reports nothing.
 */
public class PolyvVodSDKClient {
    private static final PolyvVodSDKClient INSTANCE = new PolyvVodSDKClient();
    private String config;
    private String appId;
    private String appSecret;

    public static PolyvVodSDKClient getInstance() {
        return INSTANCE;
    }

    public void setConfig(String config, String appId, String appSecret) {
        this.config = config;
        initConfig(appId, appSecret);
    }

    public void initConfig(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void initCrashReport(Context context) {
        // no crash reporting service here
    }
}
