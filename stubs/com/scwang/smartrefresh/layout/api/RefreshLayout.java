package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.b.j_2;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for the pull-to-refresh library's RefreshLayout under its plain name: j_2's calls plus
 * the plain-named ones the code makes.
 */
public interface RefreshLayout extends j_2 {
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);
}
