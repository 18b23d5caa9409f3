package com.minotor.app.bean;

public class MyCollectionOpenBean {
    public static class Data {
    }
}
