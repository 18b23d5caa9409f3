package com.easefun.polyv.linkmic;

/**
 * Stand-in for the live-class SDK's link-mic (real-time voice and video) client: keeps the app id
 * and secret it is given; it connects to nothing.
 */
public class PolyvLinkMicClient {
    private static final PolyvLinkMicClient INSTANCE = new PolyvLinkMicClient();
    private String appId;
    private String appSecret;

    public static PolyvLinkMicClient getInstance() {
        return INSTANCE;
    }

    public void setAppIdSecret(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
