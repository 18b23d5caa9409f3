package com.vector.update_app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.service.DownloadService;

import java.io.File;

/**
 * Stand-in for the update library's UpdateAppManager: downloads the package through the bean's
 * HttpManager into its target path and reports on the main thread: onStart, setMax(total) once the
 * size is known, onProgress(progress, total), then onFinish(file) and, unless that returns true,
 * onInstallAppAndAppOnForeground(file) to install; onError on failure.
 */
public class UpdateAppManager {

    /**
     * The context is not used here: the download runs straight through the bean's HttpManager and
     * reports on the main thread, whereas the library starts its DownloadService to fetch the
     * package.
     */
    public static void download(Context context, UpdateAppBean bean, final DownloadService.DownloadCallback callback) {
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
                            callback.setMax(total);
                        }
                        callback.onProgress(progress, total);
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
                        if (!callback.onFinish(file)) {
                            callback.onInstallAppAndAppOnForeground(file);
                        }
                    }
                });
            }
        });
    }
}
