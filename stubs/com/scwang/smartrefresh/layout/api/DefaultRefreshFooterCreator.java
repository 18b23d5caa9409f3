package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import com.scwang.smartrefresh.layout.b.j_2;

/**
 * Stand-in for the pull-to-refresh library's DefaultRefreshFooterCreator.
 */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, j_2 layout);
}
