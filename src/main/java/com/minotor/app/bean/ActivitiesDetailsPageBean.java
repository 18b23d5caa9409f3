package com.minotor.app.bean;

import java.util.List;

public class ActivitiesDetailsPageBean {
    private int total;
    private List<ActivitiesDetailsData> data;

    public int getTotal() {
        return total;
    }

    public List<ActivitiesDetailsData> getData() {
        return data;
    }

    public static class ActivitiesDetailsData {
    }
}
