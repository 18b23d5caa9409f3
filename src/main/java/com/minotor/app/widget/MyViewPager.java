/*
 * A pager that drops all touch handling while swiping is off.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off (setScanScroll(false)); setCurrentItem still
 * changes the page.
 */
public class MyViewPager extends ViewPager {
    private boolean scanScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, it returns false without calling super, so children get every touch and the
        // pager never starts a drag.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same gate for touches that reach the pager itself.
        return scanScroll && super.onTouchEvent(ev);
    }
}
