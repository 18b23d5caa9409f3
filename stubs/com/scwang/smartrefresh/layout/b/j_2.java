package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.d.e_2;

/**
 * Stand-in for the pull-to-refresh library's RefreshLayout (obfuscated name): the calls the code
 * makes on a refresh layout. SmartRefreshLayout implements it.
 */
public interface j_2 {
    /** Sets the refresh / load-more listener. */
    j_2 a(e_2 listener);

    j_2 a(com.scwang.smartrefresh.layout.d.OnRefreshLoadMoreListener listener);

    j_2 a(com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener listener);

    /** Sets the header and footer background (first) and text (second) colours by resource id. */
    j_2 a(int... colorIds);

    /** Ends the refresh. */
    j_2 c();

    /** Ends the load-more. */
    j_2 f();

    /** Starts a refresh as if pulled, and calls the listener. */
    boolean i();

    /** Enables or disables load-more. */
    j_2 o(boolean enabled);

    /** Enables or disables nested scrolling with the content. */
    j_2 q(boolean enabled);

    /** Enables or disables refresh. */
    j_2 t(boolean enabled);
}
