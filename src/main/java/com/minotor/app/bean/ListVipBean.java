/*
 * Holds a count plus a list of the same DataBean entries used in HomeVipCurriculumBean.
 */
package com.minotor.app.bean;

import java.util.List;

public class ListVipBean {
    private int count;
    private List<HomeVipCurriculumBean.DataBean> list;

    public int getCount() {
        return count;
    }

    public List<HomeVipCurriculumBean.DataBean> getList() {
        return list;
    }
}
