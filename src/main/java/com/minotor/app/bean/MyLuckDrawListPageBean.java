package com.minotor.app.bean;

public class MyLuckDrawListPageBean {
    public static class MyLuckDrawListBean {
    }
}
