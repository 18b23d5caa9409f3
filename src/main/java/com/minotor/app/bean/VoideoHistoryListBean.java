package com.minotor.app.bean;

public class VoideoHistoryListBean {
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

    public static class Data {
    }

    public static class Liebiao {
    }
}
