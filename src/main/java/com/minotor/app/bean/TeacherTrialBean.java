/*
 * Holds id, name, picture, count, starttm and endtm, all as strings; count and the two times stay
 * text, so any arithmetic or date comparison must parse them first.
 */
package com.minotor.app.bean;

public class TeacherTrialBean {
    private String id;
    private String name;
    private String picture;
    private String count;
    private String starttm;
    private String endtm;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getCount() {
        return count;
    }

    public String getStarttm() {
        return starttm;
    }

    public String getEndtm() {
        return endtm;
    }
}
