package com.minotor.app.bean;

public class UserLoginBean {
    private int code;
    private String msg;
    private String url;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
