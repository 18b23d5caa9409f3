package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the image picker's PictureFileUtils: deletes the compressed and cropped copies the
 * picker left in its cache folder.
 */
public class PictureFileUtils {

    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "picture_cache").listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
