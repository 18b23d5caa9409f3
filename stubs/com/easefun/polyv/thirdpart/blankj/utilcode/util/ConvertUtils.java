package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * Stand-in for the unit conversion helper that the live-class SDK bundles.
 */
public class ConvertUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
