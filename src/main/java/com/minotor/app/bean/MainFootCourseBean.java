/*
 * Carries an int code, a message, a time and a static_url string with one Data record of seven
 * strings: an id, a name, a num, a picture, start and end times, and a tname. Accessors store and
 * return values unchanged.
 */
package com.minotor.app.bean;

public class MainFootCourseBean {
    
    private int code;
    private String static_url;
    private String msg;
    private String time;
    /**
     * Null until setData runs, so chains such as getData().getName() throw NullPointerException
     * when no record was set.
     */
    private Data data;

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
     * Non-static inner class, built only through an enclosing MainFootCourseBean, as in outer.new
     * Data().
     */
    public class Data {

        private String coursedetail_id;
        private String name;
        /**
         * num is a string, so arithmetic on it needs a parse that handles null and non-numeric
         * text.
         */
        private String num;
        private String picture;
        /**
         * starttm and endtm are raw strings; nothing here parses them or checks that the start
         * comes before the end.
         */
        private String starttm;
        private String endtm;
        private String tname;

        public String getCoursedetail_id() {
            return coursedetail_id;
        }

        public String getEndtm() {
            return endtm;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getPicture() {
            return picture;
        }

        public String getStarttm() {
            return starttm;
        }

        public String getTname() {
            return tname;
        }

        public void setCoursedetail_id(String coursedetail_id) {
            this.coursedetail_id = coursedetail_id;
        }

        public void setEndtm(String endtm) {
            this.endtm = endtm;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setStarttm(String starttm) {
            this.starttm = starttm;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }
    }
}
