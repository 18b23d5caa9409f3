/*
 * Holds a url and a list of DataBean entries, without the code and msg that the other wrappers
 * carry. DataBean is also the element type of ListVipBean.
 */
package com.minotor.app.bean;

import java.util.List;

public class HomeVipCurriculumBean {
    private String url;
    private List<DataBean> data;

    public String getUrl() {
        return url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * zt, count and both ids are strings. zt is read-only here, whereas FastCourseListBean
         * gives its own zt a setter.
         */
        private String zt;
        private String course_id;
        private String course_name;
        private String count;
        private String filepath;
        private String link_url;
        private boolean collection;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getZt() {
            return zt;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCount() {
            return count;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getLink_url() {
            return link_url;
        }

        public boolean isCollection() {
            return collection;
        }

        /**
         * collection is the only mutable field of an entry; it starts false until set.
         */
        public void setCollection(boolean collection) {
            this.collection = collection;
        }
    }
}
