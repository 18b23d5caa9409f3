/*
 * Sorts each vertical scroll change of the WebView into one of three callbacks. The top check
 * comes first, then the bottom check; nothing is reported while no listener is set.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its vertical scrolling: onPageTop at the top, onPageEnd at the bottom of
 * the page, onScrollChanged in between.
 */
public class MyCurriculumWebView extends WebView {
    private OnScrollChangeListener scrollListener;

    public MyCurriculumWebView(Context context) {
        super(context);
    }

    public MyCurriculumWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener == null) {
            return;
        }
        // Content height is scaled into view pixels so it can be compared with the scroll position
        // and the view height.
        float contentHeight = getContentHeight() * getScale();
        // Checked first, so scroll position 0 reports onPageTop even when the content fits the
        // view.
        if (top == 0) {
            scrollListener.onPageTop(left, top, oldLeft, oldTop);
        } else if (contentHeight - (getHeight() + top) <= 1) {
            scrollListener.onPageEnd(left, top, oldLeft, oldTop);
        } else {
            scrollListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    public interface OnScrollChangeListener {
        void onPageTop(int left, int top, int oldLeft, int oldTop);

        void onScrollChanged(int left, int top, int oldLeft, int oldTop);

        void onPageEnd(int left, int top, int oldLeft, int oldTop);
    }
}
