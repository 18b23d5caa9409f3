/*
 * Replaces a run of text with a rounded, coloured badge and redraws the text in its own colour.
 * getSize reserves the text width plus 16dp. draw paints a rounded rectangle with an 8dp radius,
 * starting 8dp in, then writes the text 5dp in on the baseline. The paint's colour is saved and
 * restored, so later text keeps its original colour.
 */
package com.minotor.app.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.minotor.app.util.DensityUtil;

/**
 * 自定义圆角背景 Span
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    // 文字的背景色
    private int backgroundColor;
    // 用于 dp 转 px
    private Activity activity;

    /**
     * 文本颜色
     */
    private int textColor;

    public RoundBackgroundSpan(int backgroundColor, int textColor, Activity activity) {
        super();
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.activity = activity;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: if dpToPx turns 16dp into 32px, text measuring 100px reserves 132px.
        return ((int) (paint.measureText(text, start, end))+ DensityUtil.dpToPx(activity,16f));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The incoming colour is remembered because the same Paint is shared with the rest of the
        // line.
        int color = paint.getColor();
        paint.setColor(this.backgroundColor);
        // The rectangle spans the text width, starting 8dp after x, and runs from 2dp below the
        // line top to 2dp below the line bottom.
        RectF mRect=new RectF(x+DensityUtil.dpToPx(activity,8f), top+DensityUtil.dpToPx(activity,2f),
                x + ((int)(paint.measureText(text,start,end)) + DensityUtil.dpToPx(activity,8f)), bottom+DensityUtil.dpToPx(activity,2f));
        canvas.drawRoundRect(mRect, DensityUtil.dpToPx(activity,8f), DensityUtil.dpToPx(activity,8f), paint);
        paint.setColor(textColor);
        // The text starts 5dp after x, which is 3dp left of the rectangle's left edge.
        canvas.drawText(text, start, end, x+ DensityUtil.dpToPx(activity,5f), y, paint);
        paint.setColor(color);
    }

}
