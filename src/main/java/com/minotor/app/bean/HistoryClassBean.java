package com.minotor.app.bean;

public class HistoryClassBean {
    public static class XiaoKe {
    }
}
