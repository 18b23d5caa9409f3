/*
 * Response wrapper with two levels of lists: data is a List of Data, and each Data holds its own
 * List of XiaoKe. Reaching one XiaoKe takes two indexes, and either list may be null. Each XiaoKe
 * carries id, name, starttm, endtm and status as Strings.
 */
package com.minotor.app.bean;

import java.util.List;

public class CourseListBean {
    private int code;
    private String msg;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private List<XiaoKe> xiaoke;

        public List<XiaoKe> getXiaoke() {
            return xiaoke;
        }
    }

    public static class XiaoKe {
        private String id;
        private String name;
        private String starttm;
        private String endtm;
        private String status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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
