package com.minotor.app.player.watch.view.sdk;

import android.app.Application;

/**
 * Set-up of the video player: MyApplication gives it the player account and the application at
 * start. Both are kept as given.
 */
public class PlayerSdk {
    private static String accountId;
    private static String accountKey;
    private static Application application;

    public static void setAccount(String id, String key) {
        accountId = id;
        accountKey = key;
    }

    public static void init(Application app) {
        application = app;
    }
}
