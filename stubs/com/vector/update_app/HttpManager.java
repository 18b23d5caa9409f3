package com.vector.update_app;

import java.io.File;

/**
 * Stand-in for the update library's HttpManager: what UpdateAppBean.setHttpManager takes, the
 * network layer that downloads the new package (the app supplies it).
 */
public interface HttpManager {
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
