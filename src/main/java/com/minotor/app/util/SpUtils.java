/*
 * Wraps one SharedPreferences file for app-wide key-value storage. get and put choose the typed
 * getter or setter from the runtime type of the value passed, and remove and clear edit the same
 * file. Every write except the search history goes through ApplyCompat, which prefers apply() and
 * falls back to commit(). The search history is kept as a single comma-joined string under
 * "searchHistory", written by saveSearchHistory and split back into a list by getSearchHistory.
 */
package com.minotor.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.minotor.app.MyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences保存数据的封装
 */
public class SpUtils {

    /**
     * Every method uses this one preferences file. contains and getAll open it through the
     * passed context instead of MyApplication.
     */
    public static final String PREF_NAME = "SCJY_POLYV";

    /**
     * 获取保存的数据，根据默认值的类型，获取不同的数据
     */
    public static Object get(String keyName, Object defaultObject) {
        SharedPreferences sharedPreferences = MyApplication.getInstance()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The default's runtime type decides which getter runs, so get("n", 0) reads an int and
        // get("n", 0L) reads a long. A default of any other type, null included, returns null
        // without reading.
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(keyName, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(keyName, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(keyName, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(keyName, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(keyName, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * 保存数据，根据obj的类型，关联不同的保存方法
     */
    public static void put(String keyName, Object obj) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Types not listed are stored through toString(), and null is stored as "", so both read
        // back only as Strings.
        if (obj instanceof String) {
            edit.putString(keyName, (String) obj);
        } else if (obj instanceof Integer) {
            edit.putInt(keyName, (Integer) obj);
        } else if (obj instanceof Boolean) {
            edit.putBoolean(keyName, (Boolean) obj);
        } else if (obj instanceof Float) {
            edit.putFloat(keyName, (Float) obj);
        } else if (obj instanceof Long) {
            edit.putLong(keyName, (Long) obj);
        } else if (obj != null) {
            edit.putString(keyName, obj.toString());
        } else {
            edit.putString(keyName, "");
        }
        ApplyCompat.applyEditor(edit);
    }

    /**
     * 删除保存的key值
     */
    public static void remove(String keyName) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(keyName);
        ApplyCompat.applyEditor(edit);
    }

    // 搜索历史
    public static void saveSearchHistory(String search) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Empty or null searches are ignored.
        if (TextUtils.isEmpty(search)) {
            return;
        }
        // Entries are stored each followed by a comma, e.g. "b,a,"; split drops trailing empty
        // strings, giving ["b","a"]. An entry that itself contains a comma reads back as separate
        // entries.
        String[] searchHistorys = sp.getString("searchHistory", "").split(",");
        List<String> list = new ArrayList<>(Arrays.asList(searchHistorys));
        SharedPreferences.Editor edit = sp.edit();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only the first equal entry is removed, then the search goes to the front, so
                // saving "a" over "b,a," gives "a,b,".
                if (search.equals(list.get(i))) {
                    list.remove(i);
                    break;
                }
            }
            list.add(0, search);
            // After the insert, dropping the last entry, which is the oldest, keeps the list at
            // eight entries at most.
            if (list.size() > 8) {
                list.remove(list.size() - 1);
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i) + ",");
            }
            edit.putString("searchHistory", builder.toString());
            // commit() writes synchronously, unlike the ApplyCompat path used by the other
            // writers.
            edit.commit();
        } else {
            edit.putString("searchHistory", search + ",");
            edit.commit();
        }
    }

    /**
     * 清除数据
     */
    public static void clear() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        ApplyCompat.applyEditor(edit);

    }

    /**
     * 判断是否有keyName的数据
     */
    public static boolean contains(Context context, String keyName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.contains(keyName);
    }

    /**
     * 获取所有的数据
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    /**
     * 获取换存的搜索记录
     */
    public static List<String> getSearchHistory() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String[] searchHistorys = sp.getString("searchHistory", "").split(",");
        List<String> list = new ArrayList<>(Arrays.asList(searchHistorys));
        // With nothing stored, "".split(",") gives one empty string, which is removed so the
        // caller gets an empty list.
        if (list.size() == 1 && list.get(0).equals("")) {
            list.clear();
        }
        return list;
    }


    /**
     * 使用反射，根据类型t调用不同的get方法
     */
    private <T> T getValue(String key, Class<T> t, SharedPreferences sp) {
        // Picks a getter by creating an instance of t and testing its type. If t cannot be
        // instantiated or matches none of the five types, it logs and returns null.
        try {
            T t2 = t.newInstance();
            if (t2 instanceof Integer) {
                int intValue = sp.getInt(key, 0);
                return (T) (Integer) intValue;
            } else if (t2 instanceof String) {
                return (T) sp.getString(key, "");
            } else if (t2 instanceof Boolean) {
                return (T) (Boolean) sp.getBoolean(key, false);
            } else if (t2 instanceof Long) {
                return (T) (Long) sp.getLong(key, 0);
            } else if (t2 instanceof Float) {
                return (T) (Float) sp.getFloat(key, 0);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        }
        Log.e("system", "无法找到" + key + "对应的值");
        return null;
    }


    /**
     * Looks up Editor.apply() by reflection once, when the class loads.
     */
    private static class ApplyCompat {
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        /**
         * apply() writes asynchronously. If apply() is absent or the reflective call throws, the
         * edit is saved with the synchronous commit() instead.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            if (APPLY_METHOD != null) {
                try {
                    APPLY_METHOD.invoke(editor);
                    return;
                } catch (IllegalArgumentException | IllegalAccessException |
                        InvocationTargetException unused) {
                }
            }
            editor.commit();
        }
    }
}
