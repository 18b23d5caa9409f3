package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.b.RefreshLayout;

/**
 * Stand-in for the pull-to-refresh library's OnRefreshLoadMoreListener under a second name: a /
 * onLoadMore is load-more, b / onRefresh is refresh. The layout calls a and b; implementations
 * override either pair.
 */
public interface OnRefreshLoadMoreListener {
    default void a(RefreshLayout layout) {
        onLoadMore(layout);
    }

    default void onLoadMore(RefreshLayout layout) {
    }

    default void b(RefreshLayout layout) {
        onRefresh(layout);
    }

    default void onRefresh(RefreshLayout layout) {
    }
}
