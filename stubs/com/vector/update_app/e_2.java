package com.vector.update_app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.service.DownloadService;

import java.io.File;

/**
 * Stand-in for the update library's UpdateAppManager (obfuscated name): downloads the package
 * through the bean's HttpManager into its target path and reports on the main thread: onStart,
 * a(total) once the size is known, a(progress, total), then a(file) and, unless that returns true,
 * b(file) to install; onError on failure.
 */
public class e_2 {

    public static void a(Context context, UpdateAppBean bean, final DownloadService.b callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        String url = bean.apkFileUrl;
        String name = url.substring(url.lastIndexOf('/') + 1);
        bean.httpManager.download(url, bean.targetPath, name.isEmpty() ? "update.apk" : name, new HttpManager.FileCallback() {
            private boolean sized;

            @Override
            public void onBefore() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }

            @Override
            public void onProgress(final float progress, final long total) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!sized) {
                            sized = true;
                            callback.a(total);
                        }
                        callback.a(progress, total);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onResponse(final File file) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!callback.a(file)) {
                            callback.b(file);
                        }
                    }
                });
            }
        });
    }
}
