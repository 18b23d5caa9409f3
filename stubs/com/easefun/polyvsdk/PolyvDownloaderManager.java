package com.easefun.polyvsdk;

/**
 * Stand-in for the video SDK's download manager: keeps the number of parallel downloads; nothing
 * is downloaded here.
 */
public class PolyvDownloaderManager {
    private static int downloadQueueCount;

    public static void setDownloadQueueCount(int count) {
        downloadQueueCount = count;
    }
}
