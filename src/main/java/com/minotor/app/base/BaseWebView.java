/*
 * WebView that tells an optional listener when a touch starts and ends, then lets WebView handle
 * the event as usual.
 */
package com.minotor.app.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 子类WebView
 * <p>
 * 按下和抬起时回调触摸监听
 */

public class BaseWebView extends WebView {

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN and ACTION_UP are reported. Moves are not reported, and a gesture ended
        // by ACTION_CANCEL gets no onTouchUp.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchListener != null) {
                touchListener.onTouchDown();
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchListener != null) {
                touchListener.onTouchUp();
            }
        }

        // The result of WebView's own handling is returned unchanged, so scrolling and clicks
        // still work.
        return super.onTouchEvent(event);
    }

    private OnTouchScreenListener touchListener;

    public void setOnTouchScreenListener(OnTouchScreenListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface OnTouchScreenListener {
        void onTouchDown();

        void onTouchUp();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context) {
        super(context);
    }
}
