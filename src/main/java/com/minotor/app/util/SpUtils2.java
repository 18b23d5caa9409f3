package com.minotor.app.util;

/**
 * SpUtils under the name most screens use: the same preferences file and the same get, put,
 * remove, clear and search-history methods, inherited. The names below are the other forms the
 * callers use for get and put.
 */
public class SpUtils2 extends SpUtils {

    public static Object getSharedPreference(String keyName, Object defaultObject) {
        return get(keyName, defaultObject);
    }

    public static void putSharedPreference(String keyName, Object obj) {
        put(keyName, obj);
    }

    public static void putString(String keyName, String value) {
        put(keyName, value);
    }
}
