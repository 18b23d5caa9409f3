package com.easefun.polyv.cloudclass.config;

import android.content.Context;

/**
 * Stand-in for the live-class SDK's live client: takes the application context and the app id and
 * secret and uses them for nothing; it connects to nothing.
 */
public class PolyvLiveSDKClient {
    private static final PolyvLiveSDKClient INSTANCE = new PolyvLiveSDKClient();

    public static PolyvLiveSDKClient getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
    }

    public void setAppIdSecret(String appId, String appSecret) {
    }
}
