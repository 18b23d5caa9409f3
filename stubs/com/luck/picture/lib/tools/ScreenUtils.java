package com.luck.picture.lib.tools;

import android.content.Context;

/**
 * Stand-in for the image picker's ScreenUtils: dp to pixels.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
