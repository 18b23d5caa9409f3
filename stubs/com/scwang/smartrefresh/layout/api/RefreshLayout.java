package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for the pull-to-refresh library's RefreshLayout: the calls the code makes on a refresh
 * layout. SmartRefreshLayout implements it.
 */
public interface RefreshLayout {
    /** Sets the refresh / load-more listener. */
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Sets the header and footer background (first) and text (second) colours by resource id. */
    RefreshLayout setPrimaryColorsId(int... colorIds);

    /** Ends the refresh. */
    RefreshLayout finishRefresh();

    /** Ends the load-more. */
    RefreshLayout finishLoadMore();

    /** Starts a refresh as if pulled, and calls the listener. */
    boolean autoRefresh();

    /** Enables or disables load-more. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Enables or disables nested scrolling with the content. */
    RefreshLayout setEnableNestedScroll(boolean enabled);

    /** Enables or disables refresh. */
    RefreshLayout setEnableRefresh(boolean enabled);
}
