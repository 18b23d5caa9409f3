/*
 * Carries an int status code, a message, a time string and a static_url string, together with a
 * single Data record whose eleven fields are all strings. The class only stores what its setters
 * receive and hands it back through its getters; no method reads or changes another field.
 */
package com.minotor.app.bean;

public class HomeWorkBean {
    /**
     * Stays 0 when never set, since it is a primitive int. The same-named field inside Data is a
     * String, so the two codes cannot be compared without converting one of them.
     */
    private int code;
    private String static_url;
    private String msg;
    private Data data;
    private String time;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatic_url() {
        return static_url;
    }

    public String getTime() {
        return time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatic_url(String static_url) {
        this.static_url = static_url;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Inner, non-static class: it can only be built through a HomeWorkBean instance (outer.new
     * Data()), so any code that creates it reflectively needs that enclosing object as well.
     */
    public class Data {
        private String class_name;
        private String code;
        private String context;
        private String course_title;
        private String coursedetail_name;
        /**
         * Times such as downtime and lastfinisheddt are kept as unparsed strings; no format is
         * enforced here.
         */
        private String downtime;
        private String file;
        private String id;
        private String lastfinisheddt;
        private String teacher;
        /**
         * Held as text like every other Data field, so a caller that needs a number must parse it
         * and handle null or non-numeric values itself.
         */
        private String total;

        public String getClass_name() {
            return class_name;
        }

        public String getCode() {
            return code;
        }

        public String getContext() {
            return context;
        }

        public String getCourse_title() {
            return course_title;
        }

        public String getCoursedetail_name() {
            return coursedetail_name;
        }

        public String getDowntime() {
            return downtime;
        }

        public String getFile() {
            return file;
        }

        public String getId() {
            return id;
        }

        public String getLastfinisheddt() {
            return lastfinisheddt;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getTotal() {
            return total;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public void setCoursedetail_name(String coursedetail_name) {
            this.coursedetail_name = coursedetail_name;
        }

        public void setDowntime(String downtime) {
            this.downtime = downtime;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastfinisheddt(String lastfinisheddt) {
            this.lastfinisheddt = lastfinisheddt;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }


}
