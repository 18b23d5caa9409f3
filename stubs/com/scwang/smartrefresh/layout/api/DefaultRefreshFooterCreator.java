package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Stand-in for the pull-to-refresh library's DefaultRefreshFooterCreator.
 */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
