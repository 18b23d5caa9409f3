/*
 * Holds an int code and a msg string, both read-only.
 */
package com.minotor.app.bean;

public class SetCarreerBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
