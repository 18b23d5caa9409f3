package com.minotor.app.bean;

import java.util.List;

public class FansDetailsListBean {
    private int count;
    private List<FansDetailsListData> list;

    public int getCount() {
        return count;
    }

    public List<FansDetailsListData> getList() {
        return list;
    }

    public static class FansDetailsListData {
    }
}
