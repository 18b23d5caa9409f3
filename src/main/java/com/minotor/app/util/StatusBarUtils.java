package com.minotor.app.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon mode of a screen.
 */
public class StatusBarUtils {

    /** Paints the status bar with the colour resource colorRes (Android 5.0 and later). */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Gives the light pages dark status bar icons (Android 6.0 and later; earlier versions keep
     * theirs), then tells the callback.
     */
    public static void setup(Activity activity, Callback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (callback != null) {
            callback.onResult();
        }
    }

    public static void apply(Activity activity, final StatusBarCallback callback) {
        setup(activity, callback == null ? null : new Callback() {
            @Override
            public void onResult() {
                callback.onComplete();
            }
        });
    }

    public interface Callback {
        void onResult();
    }

    public interface StatusBarCallback {
        void onComplete();
    }
}
