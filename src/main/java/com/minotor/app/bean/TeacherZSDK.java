/*
 * Holds id, name, filepath and count strings; count is text, so callers parse it before doing any
 * arithmetic.
 */
package com.minotor.app.bean;

public class TeacherZSDK {
    private String id;
    private String name;
    private String filepath;
    private String count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getCount() {
        return count;
    }
}
