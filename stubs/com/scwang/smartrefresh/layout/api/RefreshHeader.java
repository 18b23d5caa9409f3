package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the pull-to-refresh library's RefreshHeader: marks the view that
 * SmartRefreshLayout shows above its content.
 */
public interface RefreshHeader {
}
