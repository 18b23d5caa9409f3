/*
 * Pairs an int count with a list of RecommendedWorksBean, each exposed only through a getter.
 */
package com.minotor.app.bean;

import java.util.List;

public class RecommendedWorksPageBean {
    private int count;
    private List<RecommendedWorksBean> list;

    public int getCount() {
        return count;
    }

    public List<RecommendedWorksBean> getList() {
        return list;
    }
}
