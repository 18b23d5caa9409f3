package com.scwang.smartrefresh.layout.b;

/**
 * Stand-in for the pull-to-refresh library's RefreshHeader (obfuscated name): marks the view that
 * SmartRefreshLayout shows above its content.
 */
public interface g_2 {
}
