/*
 * Holds a response envelope of code, msg, time and static_url around one Data object, which
 * carries paging values as strings and a list of Entity rows. Data and Entity are both inner
 * classes of MyOrderBean, not of each other, so each needs an enclosing MyOrderBean instance.
 * Entity exposes its payable field under two names: getPrice and setPrice read and write the same
 * field as getPayable and setPayable.
 */
package com.minotor.app.bean;

import java.util.List;

public class MyOrderBean {

    /**
     * Primitive int, reading 0 when unset; the String fields read null.
     */
    private int code;
    private String msg;
    private Data data;
    private String time;
    private String static_url;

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
     * Paging values are kept as strings, with no check between them such as current_page against
     * last_page.
     */
    public class Data {

        private String current_page;
        private String last_page;
        private String per_page;
        private String total;
        /**
         * Named data like the outer field, so from the envelope the rows sit at
         * getData().getData().
         */
        private List<Entity> data;

        public String getCurrent_page() {
            return current_page;
        }


        public List<Entity> getData() {
            return data;
        }


        public String getLast_page() {
            return last_page;
        }


        public String getPer_page() {
            return per_page;
        }


        public String getTotal() {
            return total;
        }


        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public void setData(List<Entity> data) {
            this.data = data;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Declared directly in MyOrderBean, so an Entity is created through a MyOrderBean instance and
     * reaches Data only by being placed in its list.
     */
    public class Entity {

        private String id;

        private String coursebase_id;

        private String name;

        /**
         * Backs both the payable and the price accessor pairs; there is no separate price field.
         */
        private String payable;

        private String dt;

        private String filepath;

        private String paycode;

        private String post;

        private String postflag;

        /**
         * A string kept apart from payable and post; no method here combines them.
         */
        private String posttotal;

        private String status;

        private String fenlei;
        private String code;
        private String zk_name;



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

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPayable() {
            return payable;
        }

        public String getPaycode() {
            return paycode;
        }

        public String getPost() {
            return post;
        }

        public String getPostflag() {
            return postflag;
        }

        public String getPosttotal() {
            return posttotal;
        }

        /**
         * Alias of getPayable: both return payable. Example: after setPayable("30"), getPrice()
         * returns "30".
         */
        public String getPrice() {
            return payable;
        }

        public String getStatus() {
            return status;
        }

        public String getZk_name() {
            return zk_name;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPayable(String payable) {
            this.payable = payable;
        }

        public void setPaycode(String paycode) {
            this.paycode = paycode;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setPostflag(String postflag) {
            this.postflag = postflag;
        }

        public void setPosttotal(String posttotal) {
            this.posttotal = posttotal;
        }

        /**
         * Writes payable, so it overwrites any earlier setPayable: setPayable("30") then
         * setPrice("25") leaves both getters returning "25".
         */
        public void setPrice(String price) {
            this.payable = price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setZk_name(String zk_name) {
            this.zk_name = zk_name;
        }
    }

}
