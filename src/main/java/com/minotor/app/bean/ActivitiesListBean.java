package com.minotor.app.bean;

import java.util.List;

public class ActivitiesListBean {
    private int total;
    private List<ActivitiesBean> data;

    public int getTotal() {
        return total;
    }

    public List<ActivitiesBean> getData() {
        return data;
    }

    public static class ActivitiesBean {
    }
}
