/*
 * Pairs an int count with a list of RecommendedTaskBean; both are read-only here.
 */
package com.minotor.app.bean;

import java.util.List;

public class RecommendedTaskPageBean {
    private int count;
    private List<RecommendedTaskBean> list;

    public int getCount() {
        return count;
    }

    public List<RecommendedTaskBean> getList() {
        return list;
    }
}
