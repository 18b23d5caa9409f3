package com.easefun.polyvsdk;

/**
 * Stand-in for the video SDK's download manager: takes the number of parallel downloads and uses
 * it for nothing, as nothing is downloaded here.
 */
public class PolyvDownloaderManager {

    public static void setDownloadQueueCount(int count) {
    }
}
