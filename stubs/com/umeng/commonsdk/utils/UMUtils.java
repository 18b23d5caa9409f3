package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Stand-in for the Umeng common SDK's utilities (analytics service; the real jar cannot be loaded
 * by a verifying JVM). isMainProgress tells whether this process is the app's main process, the
 * one named after the package.
 */
public class UMUtils {

    public static boolean isMainProgress(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) return context.getPackageName().equals(info.processName);
            }
        }
        // The process list is not known: this is taken to be the main process.
        return true;
    }
}
