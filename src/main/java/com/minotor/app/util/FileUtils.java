/*
 * Static helpers for app file storage: copying files, choosing and creating the storage and cache
 * directories, measuring a file or directory tree and formatting that size as text, MD5 hex
 * digests, and removing files. getOrCreateStoragePath and clearCache build on getStoragePath.
 * getFileSizeText walks a tree through getDirSize and getFileSize, then formats the byte count.
 */
package com.minotor.app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * 拷贝文件
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // A missing source returns false before any stream or directory is created.
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return false;
        }
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(oldFile));
            File newFile = new File(newPath);

            // An absent destination first gets its parent directories and an empty file; an
            // existing one is truncated by FileOutputStream and overwritten.
            if (!newFile.exists()) {
                File file = newFile.getParentFile();
                if (!file.exists()) {
                    file.mkdirs();
                }
                newFile.createNewFile();
            }

            outputStream = new BufferedOutputStream(new FileOutputStream(newFile));

            // Copies in 5 KB chunks, writing only the len bytes that each read filled.
            byte[] data = new byte[5 * 1024];
            int len = 0;
            while ((len = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, len);
            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static final boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Prefers the app's external files dir when storage is mounted and that dir is available,
     * otherwise the internal files dir. Any exception leaves path null, and a toast is shown.
     */
    public static final String getStoragePath(Context context) {
        String path = null;
        try {
            // The external files dir is used only when storage is mounted and that dir is
            // non-null; both candidates end with a slash.
            if (isExternalStorageMounted() && context.getExternalFilesDir(null) != null) {
                path = context.getExternalFilesDir(null).getPath() + "/";
            } else {
                path = context.getFilesDir().getPath() + "/";
            }
            if (TextUtils.isEmpty(path)) {
                path = context.getApplicationContext().getFilesDir().getParentFile().getPath() + "/";
            }
            File file = new File(path);
            // The chosen directory is created if absent, so callers can write into it directly.
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(path)) {
            com.hjq.toast.ToastUtils.show("\u6ca1\u6709\u83b7\u53d6\u5230\u5b58\u50a8\u6743\u9650\u6216\u8005\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3");
        }
        return path;
    }

    public static final String getOrCreateStoragePath(Context context) {
        String storagePath = getStoragePath(context);
        File file = new File(storagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return storagePath;
    }

    public static final String getCachePath(Context context) {
        // Picks the external cache dir when storage is mounted, otherwise the internal cache dir,
        // and appends a slash.
        return (isExternalStorageMounted() ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath()) + "/";
    }

    private static long getDirSize(File file) throws Exception {
        //递归计算目录内容的总大小
        File[] children = file.listFiles();
        long size = 0;
        // Subdirectories recurse and files add their getFileSize value, so an empty directory
        // contributes 0.
        for (int i = 0; i < children.length; i++) {
            size = size + (children[i].isDirectory() ? getDirSize(children[i]) : getFileSize(children[i]));
        }
        return size;
    }

    private static long getFileSize(File f) throws Exception {
        //如果是文件则直接返回其大小,以“B”为单位
        if (f.exists()){
            FileInputStream is = new FileInputStream(f);
            try {
                return is.available();
            } finally {
                is.close();
            }
        }else {
            // A path that does not exist is created as an empty file and reported as 0 bytes.
            f.createNewFile();
            return 0;
        }
    }

    private static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        String fileSizeString = "";

        // Thresholds are powers of 1024 and "#.00" always prints two decimals: 1536 gives 1.50KB
        // and 500 gives 500.00B, while 0 is handled separately as 0B.
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = format.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = format.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = format.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = format.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    public static String getFileSizeText(String targetPath) {
        long filesize = 0;
        File f = new File(targetPath);
        try {
            // Directories are summed recursively; any exception is only printed and leaves the
            // size at 0, which formats as 0B.
            filesize = f.isDirectory() ? getDirSize(f) : getFileSize(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize(filesize);
    }

    public static String md5(String string) {
        String result;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII input the digest
            // depends on that charset.
            md.update(string.getBytes());
            result = bytesToHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // Without an MD5 provider the result falls back to the decimal String.hashCode, which
            // is not a hex digest.
            result = String.valueOf(string.hashCode());
        }
        return result;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xff);
            // Each byte becomes two hex digits, padding single digits: 0x0A gives "a", which is
            // stored as "0a", and a 16-byte MD5 yields 32 characters.
            if (hex.length() == 1) {
                result.append('0');
            }
            result.append(hex);
        }
        return result.toString();
    }

    public static final String getExternalStoragePath() {
        // Returns null when storage is not mounted.
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getPath() : null;
    }


    public static final void clearCache(Context context) {
        // Clears the directory from getOrCreateStoragePath, not the one from getCachePath.
        String cacheDir = getOrCreateStoragePath(context);
        File f = new File(cacheDir);
        if (!f.exists()) {
            return;
        }
        File[] files = f.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // Only direct children are deleted, and File.delete leaves non-empty subdirectories in
            // place; its results are ignored.
            file.delete();
        }
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        return f.delete();
    }
}
