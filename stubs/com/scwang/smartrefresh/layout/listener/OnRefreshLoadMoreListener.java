package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for the pull-to-refresh library's OnRefreshLoadMoreListener under its plain name:
 * onLoadMore / a is load-more, onRefresh / b is refresh. The layout calls onLoadMore and
 * onRefresh; implementations override either pair.
 */
public interface OnRefreshLoadMoreListener {
    default void onLoadMore(RefreshLayout layout) {
        a(layout);
    }

    default void a(RefreshLayout layout) {
    }

    default void onRefresh(RefreshLayout layout) {
        b(layout);
    }

    default void b(RefreshLayout layout) {
    }
}
