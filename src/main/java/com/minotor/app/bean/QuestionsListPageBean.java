/*
 * Wraps one page of question entries, with an int total alongside the data list.
 */
package com.minotor.app.bean;

import java.util.List;

public class QuestionsListPageBean {
    private int total;
    private List<QuestionsListBean> data;

    public int getTotal() {
        return total;
    }

    public List<QuestionsListBean> getData() {
        return data;
    }
}
