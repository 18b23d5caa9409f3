/*
 * The outer class only namespaces XiaoKe, an entry whose coursedetail_name, kaishisj and jieshusj
 * are all read-only strings.
 */
package com.minotor.app.bean;

public class HistoryClassBean {
    public static class XiaoKe {
        private String coursedetail_name;
        private String kaishisj;
        private String jieshusj;

        public String getCoursedetail_name() {
            return coursedetail_name;
        }

        public String getKaishisj() {
            return kaishisj;
        }

        public String getJieshusj() {
            return jieshusj;
        }
    }
}
