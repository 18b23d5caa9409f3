package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import com.scwang.smartrefresh.layout.b.j_2;

/**
 * Stand-in for the pull-to-refresh library's DefaultRefreshHeaderCreator.
 */
public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, j_2 layout);
}
