/*
 * Stand-in for the OkGo HTTP client's cache mode (obfuscated name): NO_CACHE neither reads nor
 * keeps replies; FIRST_CACHE_THEN_REQUEST hands on the kept reply first, then asks the server.
 */
package f.h.a.e;

public enum b {
    NO_CACHE,
    FIRST_CACHE_THEN_REQUEST
}
