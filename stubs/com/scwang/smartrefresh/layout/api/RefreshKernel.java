package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the pull-to-refresh library's RefreshKernel: hands out the
 * refresh layout it belongs to.
 */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
