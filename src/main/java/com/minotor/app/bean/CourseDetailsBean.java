package com.minotor.app.bean;

import java.io.Serializable;

public class CourseDetailsBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
    }
}
