package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Stand-in for the pull-to-refresh library's DefaultRefreshHeaderCreator.
 */
public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
