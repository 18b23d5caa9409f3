/*
 * Clips the image to a circle centred in the view, an oval or a rounded rectangle inset by half
 * the border width, then strokes the border along that same path when the width is above zero.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the UI kit's QMUIRadiusImageView: an ImageView clipped to a rounded rectangle, an
 * oval or a circle, with an optional border.
 */
public class QMUIRadiusImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private int borderWidth, cornerRadius;
    private boolean circle, oval;

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the view's own XML attributes, such as border width, corner radius or circle.
     * The UI kit's view takes these from attrs, but here only the setters change them.
     */
    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFDDDDDD);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), half = borderWidth / 2f;
        if (circle) {
            float r = Math.min(w, h) / 2f;
            rect.set(w / 2 - r + half, h / 2 - r + half, w / 2 + r - half, h / 2 + r - half);
        } else {
            rect.set(half, half, w - half, h - half);
        }
        clip.reset();
        if (circle || oval) {
            clip.addOval(rect, Path.Direction.CW);
        } else {
            clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(clip, borderPaint);
        }
    }
}
