/*
 * A NestedScrollView that passes every scroll offset change to an optional listener. Touch
 * interception is delegated unchanged to the superclass, and the system touch slop is read when
 * the view is constructed.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class JudgeNestedScrollView extends NestedScrollView {
    private float lastX;
    private float lastY;
    /**
     * The distance in pixels a touch must move before the system treats it as a scroll, scaled for
     * screen density.
     */
    private int touchSlop;
    private float startX;
    private float startY;
    private ScrollViewListener scrollListener = null;
    private boolean needScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context, null);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Runs after super, so the view's scroll position is already updated. The listener receives
     * the new x and y offsets first and then the old ones. When no listener is set, the call is
     * skipped.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }


    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    public interface ScrollViewListener {
        void onScroll(JudgeNestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
}
