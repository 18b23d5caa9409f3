/*
 * Three read-only Strings, id, name and filepath, each exposed only through a getter.
 */
package com.minotor.app.bean;

public class CourseManyBean {
    private String id;
    private String name;
    private String filepath;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFilepath() {
        return filepath;
    }
}
