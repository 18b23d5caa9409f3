package com.minotor.app.bean;

import java.util.List;

public class CourseContextListBean {
    private int count;
    private List<CourseContextData> list;

    public int getCount() {
        return count;
    }

    public List<CourseContextData> getList() {
        return list;
    }

    public static class CourseContextData {
    }
}
