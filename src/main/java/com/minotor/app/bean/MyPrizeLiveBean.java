/*
 * Read-only entry of three strings: name, num and status. num is a string, so it needs parsing
 * before any arithmetic.
 */
package com.minotor.app.bean;

public class MyPrizeLiveBean {
    private String name;
    private String num;
    private String status;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getStatus() {
        return status;
    }
}
