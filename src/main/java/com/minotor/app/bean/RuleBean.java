/*
 * Holds title and detail strings, each read-only through its getter.
 */
package com.minotor.app.bean;

public class RuleBean {
    private String title;
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
