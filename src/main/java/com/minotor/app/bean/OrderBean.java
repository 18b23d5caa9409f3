/*
 * Read-only pair of strings, code and post; both are null until filled.
 */
package com.minotor.app.bean;

public class OrderBean {
    private String code;
    private String post;

    public String getCode() {
        return code;
    }

    public String getPost() {
        return post;
    }
}
