package com.vector.update_app;

import java.io.Serializable;

/**
 * Stand-in for the update library's UpdateAppBean: where the new package is, where it goes, and
 * the network layer that fetches it.
 */
public class UpdateAppBean implements Serializable {
    String apkFileUrl, targetPath;
    transient HttpManager httpManager;

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
    }
}
