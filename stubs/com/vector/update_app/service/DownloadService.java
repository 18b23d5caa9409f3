package com.vector.update_app.service;

import java.io.File;

/**
 * Stand-in for the update library's DownloadService: holds the download callback b (the download
 * itself runs in com.vector.update_app.e_2).
 */
public class DownloadService {

    public interface b {
        void onStart();

        /** The package's size, once known. */
        void a(long total);

        /** progress runs from 0 to 1. */
        void a(float progress, long total);

        /** Downloaded; true when handled here. */
        boolean a(File file);

        /** Downloaded and not handled by a(File): install it; true when done. */
        boolean b(File file);

        void onError(String msg);
    }
}
