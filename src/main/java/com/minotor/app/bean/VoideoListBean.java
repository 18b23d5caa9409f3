/*
 * Wraps a reply of an int code, a msg and an empty Data, and declares a separate static Xiaoke
 * with coursedetail_id and xiaokename strings.
 */
package com.minotor.app.bean;

public class VoideoListBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
    }

    /**
     * Static nested, so it is created without an outer VoideoListBean.
     */
    public static class Xiaoke {
        private String coursedetail_id;
        private String xiaokename;

        public String getCoursedetail_id() {
            return coursedetail_id;
        }

        public String getXiaokename() {
            return xiaokename;
        }
    }
}
