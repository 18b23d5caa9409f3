/*
 * Holds a reply made of an int code, a message, time and static_url text, and a nested Data object
 * whose string fields describe an order, such as payable and time_expire. All members are plain
 * fields with getters and setters, so nothing ties data to the code value; callers must check
 * getCode and a null getData themselves.
 */
package com.minotor.app.bean;

public class SetOrderBean {

    /**
     * The envelope's code is an int while Data keeps its own String code; the two are separate
     * fields and may hold unrelated values.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so read its fields only after a null check.
     */
    private Data data;
    private String static_url;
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
     * A non-static inner class: each Data is bound to an enclosing SetOrderBean and is created
     * through one, as in order.new Data().
     */
    public class Data {

        private String orderformstudent_id;
        private String student_id;
        private String status;
        private String name;
        /**
         * payable, dt and time_expire are all Strings, so any arithmetic on the amount or
         * comparison of times needs parsing first.
         */
        private String payable;
        private String dt;
        private String code;
        private String filepath;
        private String coursebase_id;
        private String post;
        private String postflag;
        private String time_expire;
        private String fenlei;

        /**
         * Returns Data's String code, not the int returned by SetOrderBean.getCode.
         */
        public String getCode() {
            return code;
        }

        public String getCoursebase_id() {
            return coursebase_id;
        }

        public String getDt() {
            return dt;
        }

        public String getFenlei() {
            return fenlei;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getName() {
            return name;
        }

        public String getOrderformstudent_id() {
            return orderformstudent_id;
        }

        public String getPayable() {
            return payable;
        }

        public String getPost() {
            return post;
        }

        public String getPostflag() {
            return postflag;
        }

        public String getStatus() {
            return status;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getTime_expire() {
            return time_expire;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCoursebase_id(String coursebase_id) {
            this.coursebase_id = coursebase_id;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public void setFenlei(String fenlei) {
            this.fenlei = fenlei;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderformstudent_id(String orderformstudent_id) {
            this.orderformstudent_id = orderformstudent_id;
        }

        public void setPayable(String payable) {
            this.payable = payable;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setPostflag(String postflag) {
            this.postflag = postflag;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public void setTime_expire(String time_expire) {
            this.time_expire = time_expire;
        }
    }
}
