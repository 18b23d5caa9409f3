package com.qmuiteam.qmui.d;

import android.content.Context;

/**
 * Stand-in for the UI kit's display helper (obfuscated name): dp to pixels.
 */
public class f_2 {
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
