package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the toast helper that the live-class SDK bundles: shows a short Toast on the main
 * thread through the toast library's stand-in.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> com.hjq.toast.ToastUtils.show(text));
    }
}
