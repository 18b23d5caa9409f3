package com.minotor.app.bean;

public class IntegralListBean {
    private LastInPage data;

    public LastInPage getData() {
        return data;
    }

    public static class Data {
    }

    public static class LastInPage {
    }
}
