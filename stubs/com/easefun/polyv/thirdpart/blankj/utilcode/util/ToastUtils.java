package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;

/**
 * Stand-in for the toast helper that the live-class SDK bundles: shows a short Toast on the main
 * thread, through the context given to PolyvLiveSDKClient.initContext.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(PolyvLiveSDKClient.getInstance().getContext(), text, Toast.LENGTH_SHORT).show());
    }
}
