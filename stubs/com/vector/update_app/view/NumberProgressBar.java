package com.vector.update_app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the update library's NumberProgressBar: a bar in the reached colour up to the
 * progress, the percentage after it, and a grey bar for the rest.
 */
public class NumberProgressBar extends View {
    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG),
            rest = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100, progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Colours and sizes are fixed here, and the XML attributes are only passed on to View, whereas
     * the library's bar reads its colours and sizes from those attributes.
     */
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        reached.setColor(0xFFFF3D7F);
        reached.setStrokeWidth(2 * d);
        rest.setColor(0xFFCCCCCC);
        rest.setStrokeWidth(2 * d);
        text.setColor(0xFFFF3D7F);
        text.setTextSize(10 * d);
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setProgressTextColor(int color) {
        text.setColor(color);
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reached.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize((int) (text.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress * 100 / max + "%";
        float gap = text.getTextSize() / 3, labelWidth = text.measureText(label);
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), y = getHeight() / 2f;
        float end = left + (right - left - labelWidth - 2 * gap) * progress / max;
        canvas.drawLine(left, y, end, y, reached);
        canvas.drawText(label, end + gap, y - (text.descent() + text.ascent()) / 2, text);
        canvas.drawLine(end + labelWidth + 2 * gap, y, right, y, rest);
    }
}
