package com.minotor.app.bean;

import java.util.List;

public class MyCollectionTaskBean {
    private int count;
    private List<Data> list;

    public int getCount() {
        return count;
    }

    public List<Data> getList() {
        return list;
    }

    public static class Data {
    }
}
