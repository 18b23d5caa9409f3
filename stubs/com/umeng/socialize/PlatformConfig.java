package com.umeng.socialize;

/**
 * Stand-in for the share SDK's platform keys: no share or sign-in platform is reachable here, so
 * the keys are taken and used for nothing.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
