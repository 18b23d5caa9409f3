/*
 * Response with a numeric code, a message and a single string as data.
 */
package com.minotor.app.bean;

public class ModifyAvatarWebBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
