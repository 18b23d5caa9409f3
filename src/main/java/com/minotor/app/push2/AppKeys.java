/*
 * Static string constants for push setup. PushInitializer passes the app key, secret and channel
 * to ACCS and the Umeng SDK, and gives each vendor id and key pair to its own registrar.
 */
package com.minotor.app.push2;

public class AppKeys {

    public final static String umengAppKey = "YOUR_UMENG_APP_KEY";
    public final static String umengAppSecret = "YOUR_UMENG_APP_SECRET";
    public final static String secondarySecret = "YOUR_SECONDARY_SECRET";
    public final static String umengChannel = "Umeng";
    public final static String miAppId = "YOUR_MI_APP_ID";
    public final static String miAppKey = "YOUR_MI_APP_KEY";
    public final static String meizuAppId = "YOUR_MEIZU_APP_ID";
    public final static String meizuAppKey = "YOUR_MEIZU_APP_KEY";
    public final static String oppoAppKey = "YOUR_OPPO_APP_KEY";
    public final static String oppoAppSecret = "YOUR_OPPO_APP_SECRET";
}
