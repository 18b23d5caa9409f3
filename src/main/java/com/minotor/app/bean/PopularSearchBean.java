/*
 * Holds one title string, readable through its getter, with no setter.
 */
package com.minotor.app.bean;

public class PopularSearchBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
