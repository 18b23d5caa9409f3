/*
 * One banner entry made of four Strings, photopath and h5 among them, each with only a getter;
 * nothing here checks which of them are set.
 */
package com.minotor.app.bean;

public class BannerBean {
    private String fenlei;
    private String keid;
    private String h5;
    private String photopath;

    public String getFenlei() {
        return fenlei;
    }

    public String getKeid() {
        return keid;
    }

    public String getH5() {
        return h5;
    }

    public String getPhotopath() {
        return photopath;
    }
}
