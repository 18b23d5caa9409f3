/*
 * Read-only holder for one task entry. With no setters or constructor, its private fields stay
 * null or false unless filled reflectively, so any getter can return null.
 */
package com.minotor.app.bean;

public class DayTaskBean {
    private String id;
    private String title;
    private String count;
    private String success;
    private String integral;
    private boolean lq;
    private boolean able;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public String getSuccess() {
        return success;
    }

    public String getIntegral() {
        return integral;
    }

    public boolean isLq() {
        return lq;
    }

    public boolean isAble() {
        return able;
    }
}
