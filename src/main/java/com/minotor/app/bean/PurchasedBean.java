/*
 * Pairs a coursebase_id with a name; both are strings read through getters only.
 */
package com.minotor.app.bean;

public class PurchasedBean {
    private String coursebase_id;
    private String name;

    public String getCoursebase_id() {
        return coursebase_id;
    }

    public String getName() {
        return name;
    }
}
