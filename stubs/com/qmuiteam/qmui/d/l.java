package com.qmuiteam.qmui.d;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for the UI kit's resource helper (obfuscated name): the colour a theme attribute holds.
 */
public class l {
    public static int a(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrRes, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
    }
}
