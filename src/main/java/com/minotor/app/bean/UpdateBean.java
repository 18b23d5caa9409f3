/*
 * Carries type, explain, url and version as strings, plus versionCode as an int, the only numeric
 * field and so the one that can be compared without parsing.
 */
package com.minotor.app.bean;

public class UpdateBean {
    private String type;
    private String explain;
    private String url;
    private String version;
    private int versionCode;

    public String getType() {
        return type;
    }

    public String getExplain() {
        return explain;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
