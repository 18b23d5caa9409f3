/*
 * Groups two static nested types: an empty Data, and XiaoKe, which holds name, xiaokename,
 * starttm, endtm, status and viedowpath as read-only strings.
 */
package com.minotor.app.bean;

public class VIPCourseBean {
    public static class Data {
    }

    /**
     * Static, so XiaoKe instances need no enclosing VIPCourseBean; its starttm and endtm stay
     * strings and must be parsed before comparing.
     */
    public static class XiaoKe {
        private String name;
        private String xiaokename;
        private String starttm;
        private String endtm;
        private String status;
        private String viedowpath;

        public String getName() {
            return name;
        }

        public String getXiaokename() {
            return xiaokename;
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

        public String getViedowpath() {
            return viedowpath;
        }
    }
}
