/*
 * Response wrapper with code, msg and url around a list of DataBean entries, each giving a
 * user_id, name and headphoto string.
 */
package com.minotor.app.bean;

import java.util.List;

public class HomeTeacher {
    private int code;
    private String msg;
    private String url;
    /**
     * data is null when absent, so callers must check it before iterating. An empty list and a
     * missing list are different states.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String name;
        private String headphoto;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getHeadphoto() {
            return headphoto;
        }
    }
}
