/*
 * Carries an id, a name and a course_id, all strings exposed only by getters.
 */
package com.minotor.app.bean;

public class SchoolSizeBean {
    private String id;
    private String name;
    private String course_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCourse_id() {
        return course_id;
    }
}
