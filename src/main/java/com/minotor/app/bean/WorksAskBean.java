/*
 * Holds seven read-only strings: id, ke, jie, context, file, ban_id and jc_id.
 */
package com.minotor.app.bean;

public class WorksAskBean {
    /**
     * Every id here, ban_id and jc_id included, is a String, so comparisons use equals rather than
     * ==.
     */
    private String id;
    private String ke;
    private String jie;
    private String context;
    private String file;
    private String ban_id;
    private String jc_id;

    public String getId() {
        return id;
    }

    public String getKe() {
        return ke;
    }

    public String getJie() {
        return jie;
    }

    public String getContext() {
        return context;
    }

    public String getFile() {
        return file;
    }

    public String getBan_id() {
        return ban_id;
    }

    public String getJc_id() {
        return jc_id;
    }
}
