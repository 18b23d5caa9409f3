package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the share SDK's sign-in entry. No platform app or account is reachable here, so a
 * third-party sign-in reports to its listener, on the main thread, that it was cancelled; nothing
 * signs in.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCancel(platform, 0));
    }

    /**
     * No platform activity is started, so no result comes back for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
