/*
 * Generic response wrapper whose data is a List of T, next to code, msg and url; BaseObjectBean is
 * the single-object counterpart.
 */
package com.minotor.app.bean;

import java.util.List;

public class BaseArrayBean<T> {
    private int code;
    private String msg;
    private List<T> data;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }
}
