/*
 * Singleton that holds the user's privacy-agreement flag in a private preferences file.
 */
package com.minotor.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyPrefs {
    private static final String SETTINGS_NAME = "app_settings";
    private static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";

    private final SharedPreferences prefs;

    private PrivacyPrefs(Context context) {
        prefs = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    private static volatile PrivacyPrefs instance;

    /**
     * Double-checked locking on the volatile field builds the instance once. Only the first
     * caller's Context is kept, and later ones are ignored.
     */
    public static PrivacyPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (PrivacyPrefs.class) {
                if (instance == null) {
                    instance = new PrivacyPrefs(context);
                }
            }
        }
        return instance;
    }

    public void setPrivacyAgreed(boolean agreed) {
        prefs.edit().putBoolean(KEY_PRIVACY_AGREEMENT, agreed).apply();
    }

    public boolean isPrivacyAgreed() {
        // Reads false until setPrivacyAgreed has been called.
        return prefs.getBoolean(KEY_PRIVACY_AGREEMENT, false);
    }
}
