/*
 * Holds a count and a list of Data entries, each a title, creation time and integral, all strings.
 * count is stored apart from list, and nothing keeps it equal to list.size().
 */
package com.minotor.app.bean;

import java.util.List;

public class IntegralDetailedBean {
    private int count;
    private List<Data> list;

    public int getCount() {
        return count;
    }

    public List<Data> getList() {
        return list;
    }

    public static class Data {
        private String title;
        private String creat_time;
        private String integral;

        public String getTitle() {
            return title;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
