package com.minotor.app.bean;

import java.util.List;

public class HomeVipCurriculumBean {
    private String url;
    private List<DataBean> data;

    public String getUrl() {
        return url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
