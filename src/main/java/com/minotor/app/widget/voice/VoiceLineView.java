package com.minotor.app.widget.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.minotor.app.R;

import java.util.Arrays;

/**
 * A row of bars across the middle that follows the recording volume: while recording, each
 * setVolume (0 to 100) moves the bars one step left and adds a new bar of that height on the
 * right; when stopped the bars lie flat.
 */
public class VoiceLineView extends View {
    private static final int BARS = 24;
    private final int[] levels = new int[BARS];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean recording;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startRecord() {
        recording = true;
        invalidate();
    }

    public void stopRecord() {
        recording = false;
        Arrays.fill(levels, 0);
        invalidate();
    }

    public void setVolume(int volume) {
        if (!recording) {
            return;
        }
        System.arraycopy(levels, 1, levels, 0, BARS - 1);
        levels[BARS - 1] = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) BARS;
        float mid = getHeight() / 2f;
        paint.setStrokeWidth(step / 2);
        for (int i = 0; i < BARS; i++) {
            float x = step * i + step / 2;
            float half = Math.max(paint.getStrokeWidth() / 2, mid * levels[i] / 100f);
            canvas.drawLine(x, mid - half, x, mid + half, paint);
        }
    }
}
