package com.easefun.polyvsdk;

import android.content.Context;

/**
 * Stand-in for the video SDK's client: takes the configuration and viewer id and uses them for
 * nothing; it plays and downloads nothing.
 */
public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void settingsWithConfigString(String config, String appId, String appSecret) {
    }

    public void initSetting(Context context) {
        // nothing to set up: no player or download service here
    }

    public void setViewerId(String viewerId) {
    }

    /**
     * No account is known here, so none is a multi-download account.
     */
    public boolean isMultiDownloadAccount() {
        return false;
    }
}
