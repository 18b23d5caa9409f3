package com.qmuiteam.qmui.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for the UI kit's QMUIResHelper: the colour a theme attribute holds.
 */
public class QMUIResHelper {
    public static int getAttrColor(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrRes, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
    }
}
