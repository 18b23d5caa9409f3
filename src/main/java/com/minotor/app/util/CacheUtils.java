/*
 * Measures and empties the app's internal and external cache directories together: getCacheSize
 * adds up every file under both and formats the total in 1024-based units, and clearCache deletes
 * what lies inside both. The two other public methods just forward to these.
 */
package com.minotor.app.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's cache, for the settings row: the internal and the external cache directory together.
 */
public class CacheUtils {

    /** The cache's size, e.g. "0B", "512.00KB", "3.25MB". */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can return null when no external storage is mounted, and sizeOf
        // counts a null or missing directory as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size == 0) {
            return "0B";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        // Below 1024 the bytes are shown whole, e.g. 700 gives "700B". Otherwise the largest unit
        // that keeps the value under 1024 is used, e.g. 3407872 / 1048576 = 3.25 gives "3.25MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    public static String getTotalCacheSize(Context context) {
        return getCacheSize(context);
    }

    /** Deletes everything in both cache directories; the directories stay. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static void clearAllCache(Context context) {
        clearCache(context);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a directory that cannot be read, and such a directory then
        // counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's contents are removed first, since File.delete removes only empty
            // directories.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
