package com.minotor.app.bean;

public class VIPCourseBean {
    public static class Data {
    }

    public static class XiaoKe {
    }
}
