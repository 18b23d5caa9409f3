/*
 * Stand-in for the OkGo HTTP client's cache mode: NO_CACHE neither reads nor keeps replies;
 * FIRST_CACHE_THEN_REQUEST hands on the kept reply first, then asks the server.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    FIRST_CACHE_THEN_REQUEST
}
