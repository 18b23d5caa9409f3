/*
 * Links a CoordinatorLayout root to the refresh kernel. Nested scrolling is turned off, and each
 * direct AppBarLayout child reports its offset to the listener as two flags: whether the bar is
 * fully expanded and whether it is fully collapsed.
 */
package com.scwang.smartrefresh.layout.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener;

/**
 * 内容为 CoordinatorLayout 时，根据 AppBarLayout 的偏移通知是否可刷新、可加载
 */
public class DesignUtil {
    public static void checkCoordinatorLayout(View rootView, RefreshKernel kernel, final CoordinatorLayoutListener listener) {
        // Any Throwable is swallowed, so a failure leaves the layout unhooked instead of crashing
        // it.
        try {
            if (rootView instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                wrapperCoordinatorLayout((ViewGroup) rootView, listener);
            }
        } catch (Throwable ignore) {

        }
    }

    private static void wrapperCoordinatorLayout(ViewGroup viewGroup, final CoordinatorLayoutListener listener) {
        // Only direct children are scanned, last to first, and every AppBarLayout among them gets
        // its own listener.
        for (int index = viewGroup.getChildCount() - 1; index >= 0; -- index) {
            View view = viewGroup.getChildAt(index);

            if (view instanceof AppBarLayout) {
                ((AppBarLayout) view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // For a scroll range of 300: offset 0 gives (true, false), offset -120
                        // gives (false, false), and offset -300 gives (false, true), because 300 +
                        // (-300) <= 0.
                        listener.onCoordinatorUpdate(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }
}
