/*
 * Wraps a reply of an int code, a msg and a Data; Data holds the liebiao list, whose Liebiao
 * entries carry coursedetail_id and viedowname strings.
 */
package com.minotor.app.bean;

import java.util.List;

public class VoideoHistoryListBean {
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
        /**
         * Null when never assigned, so callers check it before iterating.
         */
        private List<Liebiao> liebiao;

        public List<Liebiao> getLiebiao() {
            return liebiao;
        }
    }

    public static class Liebiao {
        private String coursedetail_id;
        private String viedowname;

        public String getCoursedetail_id() {
            return coursedetail_id;
        }

        public String getViedowname() {
            return viedowname;
        }
    }
}
