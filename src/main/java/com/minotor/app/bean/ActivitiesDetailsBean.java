/*
 * Read-only details of one activity. Every field is a private String with only a getter, so times
 * and counts such as start_time, end_time, views, signs and parise must be parsed by callers that
 * need numbers.
 */
package com.minotor.app.bean;

public class ActivitiesDetailsBean {
    private String title;
    private String content;
    private String keyword;
    private String reward;
    private String start_time;
    private String end_time;
    private String views;
    private String signs;
    private String parise;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getReward() {
        return reward;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getViews() {
        return views;
    }

    public String getSigns() {
        return signs;
    }

    public String getParise() {
        return parise;
    }
}
