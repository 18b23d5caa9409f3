package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.b.j_2;

/**
 * Stand-in for the pull-to-refresh library's OnRefreshLoadMoreListener (obfuscated name): a is
 * load-more, b is refresh. The layout calls the j_2 forms; implementations override the form that
 * takes the layout type they name, and each form hands on to the next.
 */
public interface e_2 {
    default void a(j_2 layout) {
        a((com.scwang.smartrefresh.layout.b.RefreshLayout) layout);
    }

    default void a(com.scwang.smartrefresh.layout.b.RefreshLayout layout) {
        a((com.scwang.smartrefresh.layout.api.RefreshLayout) layout);
    }

    default void a(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
    }

    default void b(j_2 layout) {
        b((com.scwang.smartrefresh.layout.b.RefreshLayout) layout);
    }

    default void b(com.scwang.smartrefresh.layout.b.RefreshLayout layout) {
        b((com.scwang.smartrefresh.layout.api.RefreshLayout) layout);
    }

    default void b(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
    }
}
