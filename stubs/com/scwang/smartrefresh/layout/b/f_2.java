package com.scwang.smartrefresh.layout.b;

/**
 * Stand-in for the pull-to-refresh library's RefreshFooter (obfuscated name): marks the view that
 * SmartRefreshLayout shows below its content.
 */
public interface f_2 {
}
