/*
 * Renders an image span inside text that can sit on the text bottom, the baseline, or the vertical
 * middle of the font's ascent–descent band. getSize reports the span's width to the layout, and
 * when the layout passes metrics it reshapes the line's ascent and descent so the drawable fits.
 * draw then picks the drawable's top edge from the alignment mode and paints it at that offset.
 * Both methods read the drawable's bounds, so those bounds must be set before layout.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 自定义 ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {
    /**
     * Value 2 differs from ImageSpan's ALIGN_BOTTOM (0) and ALIGN_BASELINE (1), so draw can tell
     * the three modes apart through mVerticalAlignment.
     */
    public static int ALIGN_CENTER = 2;

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // The canvas is saved so the translate below is undone by restore() and does not shift
        // whatever is drawn after this span.
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        /* 获取将要绘制的图片的顶部位置，初始位于文字的底端。bottom为文字最底部的y坐标 */
        int transY = bottom - b.getBounds().bottom;
        /* 基线对齐时再上移 descent */
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // Raising by the descent puts the image's bottom on the text baseline instead of on
            // the line bottom.
            transY -= fm.descent;
            /* mVerticalAlignment为ALIGN_CENTER */
        } else if (mVerticalAlignment == ALIGN_CENTER) {
            // 文字 ascent 与 descent 的中点就是中轴线
            int cy = (y + fm.descent + y + fm.ascent) / 2;
            // 此时图片的顶部坐标就是中心减图片高度的一半
            transY = cy - b.getBounds().bottom / 2;
        }
        /* 绘制图片位置 */
        canvas.translate(x, transY);
        // The drawable paints at its own bounds, now offset by x and transY; any mode other than
        // baseline or center keeps the default bottom alignment.
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * Example: a 40px-high drawable with font top-to-bottom of 48px gives half 20 and quarter 12,
     * so ascent is -32 and descent 8; the line spans 40px, and the image sits 12px lower than if
     * centred on the baseline. Center mode's half height uses bounds.bottom, which matches the
     * height only when bounds.top is 0. With ALIGN_CENTER, y=100, ascent -40, descent 10 and a
     * drawable 30 high, cy is (110+60)/2 = 85 and transY is 70, so the image covers 70..100.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // fm is non-null only when the layout asks for line metrics; if it is null, just the width
        // is returned.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.top = fm.ascent;
            fm.bottom = halfDrHeight - quarterFontHeight;
            fm.descent = fm.bottom;
        }
        // The width is the bounds' right edge, which equals the drawable width only when
        // bounds.left is 0.
        return rect.right;
    }
}
