package com.minotor.app.util;

/**
 * SpUtils under the name most screens use: the same preferences file and the same get, put,
 * remove, clear and search-history methods, inherited.
 */
public class SpUtils2 extends SpUtils {
}
