package com.scwang.smartrefresh.layout.d;

/**
 * Stand-in for the pull-to-refresh library's coordinator listener (obfuscated name): told whether
 * refresh and load-more may start, e.g. from an AppBarLayout's offset.
 */
public interface a {
    void a(boolean enableRefresh, boolean enableLoadMore);
}
