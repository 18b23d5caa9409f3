package com.scwang.smartrefresh.layout.b;

/**
 * Stand-in for the pull-to-refresh library's RefreshKernel (obfuscated name): hands out the
 * refresh layout it belongs to.
 */
public interface i_2 {
    j_2 c();
}
