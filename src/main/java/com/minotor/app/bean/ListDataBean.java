/*
 * Holds a count plus a list of the same DataBean entries used in HomeOpenCurriculumBean.
 */
package com.minotor.app.bean;

import java.util.List;

public class ListDataBean {
    private int count;
    private List<HomeOpenCurriculumBean.DataBean> list;

    public int getCount() {
        return count;
    }

    public List<HomeOpenCurriculumBean.DataBean> getList() {
        return list;
    }
}
