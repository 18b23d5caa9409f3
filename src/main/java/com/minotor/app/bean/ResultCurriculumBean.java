/*
 * Wraps a page of curriculum entries as an int count plus a list of CurriculumDataBean items, each
 * with its own string fields and a collection flag. The outer count is an int while each item's
 * count is a String, and neither is computed from the list, so count may differ from list.size().
 */
package com.minotor.app.bean;

import java.util.List;

public class ResultCurriculumBean {

    private int count;
    private List<CurriculumDataBean> list;

    public int getCount() {
        return count;
    }

    public List<CurriculumDataBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<CurriculumDataBean> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so every instance keeps a hidden reference to an enclosing
     * ResultCurriculumBean and must be created through one, as in outer.new CurriculumDataBean();
     * unlike the Recommended beans it does not implement Serializable.
     */
    public class CurriculumDataBean {

        private String count;
        private String filepath;
        private String id;
        private String name;
        private String link_url;
        private String videofile;
        private boolean collection;
        private String zt;

        public String getCount() {
            return count;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getId() {
            return id;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getName() {
            return name;
        }

        public String getVideofile() {
            return videofile;
        }

        public String getZt() {
            return zt;
        }

        public boolean isCollection() {
            return collection;
        }

        public void setCollection(boolean collection) {
            this.collection = collection;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVideofile(String videofile) {
            this.videofile = videofile;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }
    }
}
