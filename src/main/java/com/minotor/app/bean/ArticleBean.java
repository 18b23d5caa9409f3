package com.minotor.app.bean;

import java.util.List;

public class ArticleBean {
    private int count;
    private List<ArticleDataBean> list;

    public int getCount() {
        return count;
    }

    public List<ArticleDataBean> getList() {
        return list;
    }

    public static class ArticleDataBean {
    }
}
