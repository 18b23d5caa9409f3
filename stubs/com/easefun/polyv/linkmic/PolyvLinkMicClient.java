package com.easefun.polyv.linkmic;

/**
 * Stand-in for the live-class SDK's link-mic (real-time voice and video) client: takes the app id
 * and secret and uses them for nothing; it connects to nothing.
 */
public class PolyvLinkMicClient {
    private static final PolyvLinkMicClient INSTANCE = new PolyvLinkMicClient();

    public static PolyvLinkMicClient getInstance() {
        return INSTANCE;
    }

    public void setAppIdSecret(String appId, String appSecret) {
    }
}
