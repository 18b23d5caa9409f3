package com.easefun.polyv.commonui.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the live-class SDK's keyboard watcher layout: when its height shrinks (the soft
 * keyboard came up) the listener gets -3, when it grows again -2.
 */
public class PolyvSoftView extends RelativeLayout {
    private static final int KEYBOARD_SHOWN = -3;
    private static final int KEYBOARD_HIDDEN = -2;
    private a listener;

    public PolyvSoftView(Context context) {
        super(context);
    }

    public PolyvSoftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(a listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && oldh > 0 && h != oldh) {
            listener.a(h < oldh ? KEYBOARD_SHOWN : KEYBOARD_HIDDEN);
        }
    }

    public interface a {
        void a(int state);
    }
}
