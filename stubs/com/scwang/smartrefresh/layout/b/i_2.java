package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for the pull-to-refresh library's RefreshKernel (obfuscated name): hands out the
 * refresh layout it belongs to.
 */
public interface i_2 {
    RefreshLayout c();
}
