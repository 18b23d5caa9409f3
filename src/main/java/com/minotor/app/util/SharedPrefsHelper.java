/*
 * Keyed wrapper over SharedPreferences with typed put, get, remove and clear calls. getInstance
 * normalises the file name, then returns the cached helper for that name or creates one from the
 * given Context. Later calls for the same name therefore reuse the first Context's preferences.
 * Getters without a default fall back to -1 for numbers, an empty string, an empty set or false.
 */
package com.minotor.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * One helper per preferences file name, cached for the life of the process. The put methods
 * without a commit flag write with apply(); those with one let the caller choose commit().
 */
@SuppressLint("ApplySharedPref")
public final class SharedPrefsHelper {

    /**
     * Maps each preferences file name to its helper, and entries are never removed.
     */
    private static SimpleArrayMap<String, SharedPrefsHelper> instances = new SimpleArrayMap<>();
    private SharedPreferences prefs;

    private SharedPrefsHelper(Context context, String pathName) {
        prefs = context.getSharedPreferences(pathName, Context.MODE_PRIVATE);
    }

    public static SharedPrefsHelper getInstance(Context context) {
        // The empty name counts as blank, so this call resolves to the default file.
        return getInstance(context, "");
    }

    public static SharedPrefsHelper getInstance(Context context, String pathName) {
        // Null, empty and all-whitespace names such as "  " all map to one default file, so they
        // share a single helper.
        if (isBlank(pathName)) {
            pathName = "PolyvSPUtils";
        }
        SharedPrefsHelper prefsHelper = instances.get(pathName);
        if (prefsHelper == null) {
            prefsHelper = new SharedPrefsHelper(context, pathName);
            instances.put(pathName, prefsHelper);
        }
        return prefsHelper;
    }

    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        // Returns false at the first non-whitespace character. An empty string never enters the
        // loop and counts as blank.
        for (int i = 0; i < strLen; i++) {
            if (Character.isWhitespace(str.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }

    public void putString(@NonNull String key, @NonNull String value) {
        putString(key, value,false);
    }

    public void putFloat(@NonNull String key, float value) {
        putFloat(key, value,false);
    }

    public void putInt(@NonNull String key, int value) {
        putInt(key, value,false);
    }
    public void putLong(@NonNull String key, long value) {
        putLong(key, value,false);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        putBoolean(key, value,false);
    }

    public void putStringSet(@NonNull String key, @NonNull Set<String> values) {
        putStringSet(key, values,false);
    }

    public void putString(@NonNull String key, @NonNull String value,boolean commit) {
        // commit writes to disk synchronously and returns whether it succeeded, but that result is
        // dropped here. apply updates memory at once and writes in the background.
        if (commit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putInt(@NonNull String key, int value,boolean commit) {
        if (commit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }
    public void putLong(@NonNull String key, long value,boolean commit) {
        if (commit) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }
    public void putFloat(@NonNull String key, float value,boolean commit) {
        if (commit) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }
    public void putBoolean(@NonNull String key, boolean value,boolean commit) {
        if (commit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
    public void putStringSet(@NonNull String key, @NonNull Set<String> values,boolean commit) {
        if (commit) {
            prefs.edit().putStringSet(key, values).commit();
        } else {
            prefs.edit().putStringSet(key, values).apply();
        }
    }


    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public float getFloat(@NonNull String key) {
        // A stored -1 reads the same as a missing key, so use contains to tell them apart.
        return getFloat(key, -1);
    }

    public int getInt(@NonNull String key) {
        return getInt(key, -1);
    }
    public float getFloat(@NonNull String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }
    public int getInt(@NonNull String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
    public long getLong(@NonNull String key) {
        return getLong(key, -1);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public Set<String> getStringSet(@NonNull String key, @NonNull Set<String> defaultValues) {
        // The platform requires callers not to modify the set returned here.
        return prefs.getStringSet(key, defaultValues);
    }

    public Set<String> getStringSet(@NonNull String key) {
        // Collections.emptySet is immutable, so the result for a missing key cannot be added to.
        return getStringSet(key, Collections.<String>emptySet());
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public Map<String, ?> getAll() {
        // The returned map holds every key with its boxed value, and the platform says it must not
        // be modified.
        return prefs.getAll();
    }

    public boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

    public void removeKey(@NonNull String key) {
        removeKey(key, false);
    }

    public void removeKey(@NonNull String key, boolean isCommit) {
        // Offers the same commit or apply choice as the put methods.
        if (isCommit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    public void clearAll() {
        clearAll(false);
    }

    public void clearAll(boolean isCommit) {
        // Removes every key in this helper's file only and leaves other files untouched.
        if (isCommit) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }
}
