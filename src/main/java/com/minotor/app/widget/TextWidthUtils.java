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
        float wholeWidth = 0;
        int size = pString.length();
        float[] widths = new float[size];
        pDefaultTextPaint.getTextWidths(pString, widths);
        for (int n = 0; n < size; n++) {
            // Summed as float so fractional glyph widths add up exactly: 2.6 and 2.6 give 5.2.
            wholeWidth += widths[n];
        }
        return (int) Math.ceil(wholeWidth);
    }
}
