/*
 * Holds a count and a list of MyOrderData rows, each a set of string fields plus two string lists,
 * otherlessons_name and give_name. The count is set separately and not derived from the list, so
 * it can differ from list.size(). MyOrderData adds a toString that prints every field in
 * declaration order; beyond that there are only plain getters and setters.
 */
package com.minotor.app.bean;

import java.util.List;

public class MyOrderAllBean {

    /**
     * Reads 0 when never set.
     */
    private int count;
    private List<MyOrderData> list;

    public int getCount() {
        return count;
    }

    public List<MyOrderData> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<MyOrderData> list) {
        this.list = list;
    }

    /**
     * Inner (non-static) class, so each row holds a reference to an enclosing MyOrderAllBean and
     * is created through one; it is not Serializable.
     */
    public class MyOrderData {

        private String id;

        private String name;

        private String filepath;

        private String code;

        private String status;

        private String dt;

        private String postflag;

        private String post;

        /**
         * payable, total_price and remainder are strings, so any arithmetic on them needs parsing
         * by the caller.
         */
        private String payable;

        private String total_price;

        private String orderformstudent_id;

        private String otherlessons;

        private String orderformstudent_give;

        private String activity_give;

        private String remainder;

        /**
         * Both list fields stay null until set, and toString then prints them as null.
         */
        private List<String> otherlessons_name;

        private List<String> give_name;

        public String getActivity_give() {
            return activity_give;
        }

        public String getCode() {
            return code;
        }

        public String getDt() {
            return dt;
        }

        public String getFilepath() {
            return filepath;
        }

        public List<String> getGive_name() {
            return give_name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOrderformstudent_give() {
            return orderformstudent_give;
        }

        public String getOrderformstudent_id() {
            return orderformstudent_id;
        }

        public String getOtherlessons() {
            return otherlessons;
        }

        public List<String> getOtherlessons_name() {
            return otherlessons_name;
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

        public String getRemainder() {
            return remainder;
        }

        public String getStatus() {
            return status;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setActivity_give(String activity_give) {
            this.activity_give = activity_give;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setGive_name(List<String> give_name) {
            this.give_name = give_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderformstudent_give(String orderformstudent_give) {
            this.orderformstudent_give = orderformstudent_give;
        }

        public void setOrderformstudent_id(String orderformstudent_id) {
            this.orderformstudent_id = orderformstudent_id;
        }

        public void setOtherlessons(String otherlessons) {
            this.otherlessons = otherlessons;
        }

        public void setOtherlessons_name(List<String> otherlessons_name) {
            this.otherlessons_name = otherlessons_name;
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

        public void setRemainder(String remainder) {
            this.remainder = remainder;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        /**
         * Builds a one-line dump of all seventeen fields in declaration order. String fields are
         * wrapped in single quotes, while the two lists are appended through their own toString
         * without quotes. String concatenation turns a null field into the text null, so nothing
         * here throws on unset fields. Example: id "7", name null and give_name holding a and b
         * give MyOrderData{id='7', name='null', ..., give_name=[a, b]} for a standard List.
         */
        @Override
        public String toString() {
            // Evaluated left to right into a single String; no field is formatted, trimmed or
            // escaped.
            return "MyOrderData{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", filepath='" + filepath + '\'' +
                    ", code='" + code + '\'' +
                    ", status='" + status + '\'' +
                    ", dt='" + dt + '\'' +
                    ", postflag='" + postflag + '\'' +
                    ", post='" + post + '\'' +
                    ", payable='" + payable + '\'' +
                    ", total_price='" + total_price + '\'' +
                    ", orderformstudent_id='" + orderformstudent_id + '\'' +
                    ", otherlessons='" + otherlessons + '\'' +
                    ", orderformstudent_give='" + orderformstudent_give + '\'' +
                    ", activity_give='" + activity_give + '\'' +
                    ", remainder='" + remainder + '\'' +
                    ", otherlessons_name=" + otherlessons_name +
                    ", give_name=" + give_name +
                    '}';
        }
    }
}
