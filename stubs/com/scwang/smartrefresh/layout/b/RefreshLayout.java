package com.scwang.smartrefresh.layout.b;

/**
 * Stand-in for the pull-to-refresh library's RefreshLayout under a second name; the same calls
 * as j_2.
 */
public interface RefreshLayout extends j_2 {
}
