/*
 * Generic response wrapper holding one T as data, together with code, msg and url, all read-only.
 */
package com.minotor.app.bean;

public class BaseObjectBean<T> {
    private int code;
    private String msg;
    private T data;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }
}
