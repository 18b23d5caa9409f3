package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the pull-to-refresh library's RefreshFooter: marks the view that
 * SmartRefreshLayout shows below its content.
 */
public interface RefreshFooter {
}
