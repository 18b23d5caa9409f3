/*
 * Holds the paging numbers current_page, last_page, per_page and total as ints, together with a
 * list of MyAnswerBean items.
 */
package com.minotor.app.bean;

import java.util.List;

public class MyAnswerPageBean {

    /**
     * All four counters default to 0 when unset. Nothing here checks that current_page is at most
     * last_page or that the size of data stays within per_page.
     */
    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    private List<MyAnswerBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<MyAnswerBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<MyAnswerBean> data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
