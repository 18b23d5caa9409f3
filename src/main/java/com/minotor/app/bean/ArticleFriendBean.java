package com.minotor.app.bean;

import java.util.List;

public class ArticleFriendBean {
    private int count;
    private List<ArticleFriendData> list;

    public int getCount() {
        return count;
    }

    public List<ArticleFriendData> getList() {
        return list;
    }

    public static class ArticleFriendData {
    }
}
