/*
 * Holds one page of teacher works: a count and a list of Data rows, with a getter and setter per
 * field. The count is stored apart from the list, and nothing keeps it equal to list.size(); count
 * may be 40 while the list holds 10 rows. Data repeats most fields of TeacherWorksBean but adds
 * headico, tag and teacher_name, lacks headphoto and name, and is not Serializable.
 */
package com.minotor.app.bean;

import java.util.List;

public class TeacherWorksListBean{
    private int count;
    /**
     * getList returns the same reference that was set here, so a caller that changes it changes
     * the bean's list; it stays null until setList is called.
     */
    private List<Data> list;

    public int getCount() {
        return count;
    }

    public List<Data> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    /**
     * Data is a non-static inner class, so creating a row needs an enclosing TeacherWorksListBean,
     * as in outer.new Data(), and each row keeps a hidden reference to that outer object.
     */
    public class Data{
        private String course_type;
        private String dt;
        private String headico;
        private String heart;
        private String id;
        private List<String> images;
        private String is_home;
        private String is_index;
        /**
         * Reads false when unset; it is read through isIs_praise, since there is no getIs_praise.
         */
        private boolean is_praise;
        private String tag;
        private String teacher_name;
        private String thum;
        private String title;
        private String uid;
        /**
         * All other fields are String, including heart and the is_home and is_index flags, so any
         * test on them compares text.
         */
        private String uu_id;

        public String getCourse_type() {
            return course_type;
        }

        public String getDt() {
            return dt;
        }

        public String getHeadico() {
            return headico;
        }

        public String getHeart() {
            return heart;
        }

        public String getId() {
            return id;
        }

        public List<String> getImages() {
            return images;
        }

        public String getIs_home() {
            return is_home;
        }

        public String getIs_index() {
            return is_index;
        }

        public String getTag() {
            return tag;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getThum() {
            return thum;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getUu_id() {
            return uu_id;
        }

        public boolean isIs_praise() {
            return is_praise;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public void setHeadico(String headico) {
            this.headico = headico;
        }

        public void setHeart(String heart) {
            this.heart = heart;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setIs_home(String is_home) {
            this.is_home = is_home;
        }

        public void setIs_index(String is_index) {
            this.is_index = is_index;
        }

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public void setThum(String thum) {
            this.thum = thum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUu_id(String uu_id) {
            this.uu_id = uu_id;
        }
    }
}
