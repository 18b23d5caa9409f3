/*
 * Response wrapper with code, msg, a url and a list of DataBean entries. DataBean is also the
 * element type of ListDataBean, so a change here affects both lists. Within each entry, only
 * collection is writable.
 */
package com.minotor.app.bean;

import java.util.List;

public class HomeOpenCurriculumBean {
    private int code;
    private String msg;
    /**
     * url is a single value for the whole response, separate from each entry's link_url.
     */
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
        private String stage;
        private String context;
        private String count;
        private String photofile;
        private String home_cover;
        private String videofile;
        private String link_url;
        /**
         * collection defaults to false and, with its setter, is the one field a caller can toggle
         * after construction. count stays a string like the other fields.
         */
        private boolean collection;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStage() {
            return stage;
        }

        public String getContext() {
            return context;
        }

        public String getCount() {
            return count;
        }

        public String getPhotofile() {
            return photofile;
        }

        public String getHome_cover() {
            return home_cover;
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
