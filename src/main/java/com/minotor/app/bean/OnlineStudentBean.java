package com.minotor.app.bean;

import java.util.List;

public class OnlineStudentBean {
    private int count;
    private List<OnlineStudentEntityBean> userlist;

    public int getCount() {
        return count;
    }

    public List<OnlineStudentEntityBean> getUserlist() {
        return userlist;
    }

    public static class OnlineStudentEntityBean {
    }
}
