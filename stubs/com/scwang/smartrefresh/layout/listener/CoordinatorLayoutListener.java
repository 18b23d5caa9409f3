package com.scwang.smartrefresh.layout.listener;

/**
 * Stand-in for the pull-to-refresh library's CoordinatorLayoutListener: told whether
 * refresh and load-more may start, e.g. from an AppBarLayout's offset.
 */
public interface CoordinatorLayoutListener {
    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
