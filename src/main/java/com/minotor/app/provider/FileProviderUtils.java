package com.minotor.app.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer. From Android 7.0 the file goes out as a
 * content URI of InstallApkProvider (authority "<package>.installapk" in the manifest), before
 * that as a file URI.
 */
public class FileProviderUtils {

    public static void install(Context context, String path) {
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = InstallApkProvider.getUriForFile(context, context.getPackageName() + ".installapk", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
