package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Stand-in for the image picker's LocalMedia: one picked file, with its compressed and cropped
 * copies when the picker made them.
 */
public class LocalMedia implements Serializable {
    private String path, compressPath, cutPath;
    private boolean compressed;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
