/*
 * Response wrapper with code, msg, url and a list of DataBean entries. Each entry is read-only and
 * holds id, name, course_title, picture, starttm, endtm and status.
 */
package com.minotor.app.bean;

import java.util.List;

public class HomeTrialCurriculumBean {
    private int code;
    private String msg;
    private String url;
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
        private String id;
        private String name;
        private String course_title;
        private String picture;
        /**
         * starttm, endtm and status are plain strings. Any time comparison or status check needs
         * parsing, and a null guard because unset fields are null.
         */
        private String starttm;
        private String endtm;
        private String status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCourse_title() {
            return course_title;
        }

        public String getPicture() {
            return picture;
        }

        public String getStarttm() {
            return starttm;
        }

        public String getEndtm() {
            return endtm;
        }

        public String getStatus() {
            return status;
        }
    }
}
