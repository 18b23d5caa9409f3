/*
 * Wraps a list of entries that each carry only a title string; data is null until filled.
 */
package com.minotor.app.bean;

import java.util.List;

public class MyLuckDrawListPageBean {
    private List<MyLuckDrawListBean> data;

    public List<MyLuckDrawListBean> getData() {
        return data;
    }

    public static class MyLuckDrawListBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
