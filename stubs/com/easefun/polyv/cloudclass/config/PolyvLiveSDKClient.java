package com.easefun.polyv.cloudclass.config;

import android.content.Context;

/**
 * Stand-in for the live-class SDK's live client: keeps the application context and the app id and
 * secret it is given; it connects to nothing.
 */
public class PolyvLiveSDKClient {
    private static final PolyvLiveSDKClient INSTANCE = new PolyvLiveSDKClient();
    private Context context;
    private String appId;
    private String appSecret;

    public static PolyvLiveSDKClient getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context given to initContext (the SDK's toast helper shows through it).
     */
    public Context getContext() {
        return context;
    }

    public void setAppIdSecret(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
