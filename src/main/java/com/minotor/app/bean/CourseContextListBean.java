/*
 * A count and a list of CourseContextData entries. Each entry holds id, name, zt, context and its
 * own count as Strings, together with filepath, videofile and link_url, and a collection flag.
 * Only the flag can be changed after loading.
 */
package com.minotor.app.bean;

import java.util.List;

public class CourseContextListBean {
    private int count;
    private List<CourseContextData> list;

    public int getCount() {
        return count;
    }

    public List<CourseContextData> getList() {
        return list;
    }

    public static class CourseContextData {
        private String id;
        private String name;
        private String zt;
        private String context;
        /**
         * This per-entry count is a String and is separate from the outer int count; the two
         * getCount methods return different types.
         */
        private String count;
        private String filepath;
        private String videofile;
        private String link_url;
        /**
         * Setting collection changes only this flag on the loaded entry; no count here is adjusted
         * with it.
         */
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

        public String getContext() {
            return context;
        }

        public String getCount() {
            return count;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getVideofile() {
            return videofile;
        }

        public String getLink_url() {
            return link_url;
        }

        public boolean isCollection() {
            return collection;
        }

        public void setCollection(boolean collection) {
            this.collection = collection;
        }
    }
}
