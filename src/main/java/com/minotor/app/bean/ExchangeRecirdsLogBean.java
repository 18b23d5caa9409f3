package com.minotor.app.bean;

import java.util.List;

public class ExchangeRecirdsLogBean {
    private int total;
    private List<LogBean> data;

    public int getTotal() {
        return total;
    }

    public List<LogBean> getData() {
        return data;
    }

    public static class LogBean {
    }
}
