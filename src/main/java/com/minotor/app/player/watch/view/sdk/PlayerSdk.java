package com.minotor.app.player.watch.view.sdk;

import android.app.Application;

/**
 * Set-up of the video player: MyApplication gives it the player account and the application at
 * start. Nothing is kept, as no player service is here.
 */
public class PlayerSdk {

    public static void setAccount(String id, String key) {
    }

    public static void init(Application app) {
    }
}
