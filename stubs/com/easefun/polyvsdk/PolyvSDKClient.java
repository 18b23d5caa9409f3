package com.easefun.polyvsdk;

import android.content.Context;

/**
 * Stand-in for the video SDK's client: keeps the configuration and viewer id it is given; it plays
 * and downloads nothing.
 */
public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private String config;
    private String appId;
    private String appSecret;
    private String viewerId;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void settingsWithConfigString(String config, String appId, String appSecret) {
        this.config = config;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void initSetting(Context context) {
        // nothing to set up: no player or download service here
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    /**
     * No account is known here, so none is a multi-download account.
     */
    public boolean isMultiDownloadAccount() {
        return false;
    }
}
