package com.minotor.app.bean;

import java.util.List;

public class HomeTrialCurriculumBean {
    private int code;
    private String msg;
    private String url;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
