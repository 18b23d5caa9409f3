package com.minotor.app.widget;

import android.graphics.Paint;

public class TextWidthUtils {
    /**
     * 计算文字宽度
     *
     * @param pDefaultTextPaint 文字Paint
     * @param pString           文字
     * @return 宽度
     */
    public static int measureTextWidth(Paint pDefaultTextPaint, String pString) {
        int wholeWidth = 0;
        int size = pString.length();
        float[] widths = new float[size];
        pDefaultTextPaint.getTextWidths(pString, widths);
        for (int n = 0; n < size; n++) {
            // Adding a float to an int truncates at each step: widths 2.6 and 2.6 give 4, not 5.2.
            wholeWidth += widths[n];
        }
        return wholeWidth;
    }
}
