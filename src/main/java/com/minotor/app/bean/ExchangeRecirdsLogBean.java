/*
 * Holds log entries: total is a separate count, not derived from data, and each entry holds only a
 * title and a creation time string.
 */
package com.minotor.app.bean;

import java.util.List;

public class ExchangeRecirdsLogBean {
    private int total;
    private List<LogBean> data;

    public int getTotal() {
        return total;
    }

    public List<LogBean> getData() {
        return data;
    }

    public static class LogBean {
        private String title;
        private String creat_time;

        public String getTitle() {
            return title;
        }

        public String getCreat_time() {
            return creat_time;
        }
    }
}
