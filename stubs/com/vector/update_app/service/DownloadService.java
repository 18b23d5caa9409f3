package com.vector.update_app.service;

import java.io.File;

/**
 * Stand-in for the update library's DownloadService: holds the download callback (the download
 * itself runs in com.vector.update_app.UpdateAppManager).
 */
public class DownloadService {

    public interface DownloadCallback {
        void onStart();

        /** The package's size, once known. */
        void setMax(long total);

        /** progress runs from 0 to 1. */
        void onProgress(float progress, long total);

        /** Downloaded; true when handled here. */
        boolean onFinish(File file);

        /** Downloaded and not handled by onFinish: install it; true when done. */
        boolean onInstallAppAndAppOnForeground(File file);

        void onError(String msg);
    }
}
