/* Stand-in for the OkGo HTTP client's cache mode under its plain name: the modes of f.h.a.e.b. */
package com.lzy.okgo.cache;

public final class CacheMode {

    public static final f.h.a.e.b FIRST_CACHE_THEN_REQUEST = f.h.a.e.b.FIRST_CACHE_THEN_REQUEST;

    private CacheMode() {
    }
}
