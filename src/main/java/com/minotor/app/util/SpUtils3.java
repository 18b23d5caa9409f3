/*
 * Static preferences access for one file named at startup. init stores the Context and file name,
 * and every later get or put looks the file up again by that name. init must therefore run first,
 * or appContext is null and the call throws NullPointerException.
 */
package com.minotor.app.util;

import android.content.Context;

public class SpUtils3 {
    private static Context appContext;
    private static String prefsName;

    public static void init(Context ctx, final String prefsName) {
        appContext = ctx;
        SpUtils3.prefsName = prefsName;
    }

    public  static float getFloat(String key) {
        return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getFloat(key, -1);
    }
    public static int getInt(String key) {
        // Defaults differ by type: 0 here, -1 for float and long, an empty string for strings and
        // true for booleans.
        return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, 0);
    }
    public static long getLong(String key) {
        return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, -1);
    }
    public static String getString(String key) {
        return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }
    public static void putBoolean(String key,boolean value) {
        appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
    public static void putString(String key,String value) {
        appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
    public static void putFloat(String key,Float value) {
        // The boxed Float is unboxed for putFloat, so a null value throws NullPointerException,
        // and putLong behaves the same way.
        appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
    }
    public static void putInt(String key,int value) {
        appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
    public static void putLong(String key,Long value) {
        appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
    public static boolean  getBoolean(String key){
        return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key,true);
    }
}
