/*
 * Holds one page of records: the outer object carries the paging values and a list of Data rows,
 * and each Data row carries its fields as strings plus a list of zk_ids. Every paging value is
 * kept as a String, so callers that need numbers must parse them. Data implements the adapter
 * library's MultiItemEntity, so a multi-type list adapter can ask each row for getItemType. That
 * method picks a layout from six codes it derives from orderflag, status and gq.
 */
package com.minotor.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and because Data is an inner class, serializing a Data row also writes the
 * enclosing page it refers to.
 */
public class MyCardBagBean implements Serializable {

    /**
     * Paging values pass through unchanged: a null or non-numeric string is stored and returned as
     * is, since no accessor here converts or checks it.
     */
    private String current_page;
    private String total;
    private String per_page;
    private String last_page;
    /**
     * Rows of this page; stays null until set, so callers iterating it must handle null.
     */
    private List<Data> data;

    public String getCurrent_page() {
        return current_page;
    }

    public List<Data> getData() {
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


    public void setData(List<Data> data) {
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

    /**
     * Non-static inner class, so each Data holds a hidden reference to an enclosing MyCardBagBean
     * and can only be created through an outer instance; Java serialization of a Data writes that
     * outer object too.
     */
    public class Data implements MultiItemEntity,Serializable {
        private String coursebase_id;
        private String user_id;
        private String student_id;
        private String price;
        private String online;
        private String tc_name;
        private String originprice;
        private String discountprice;
        private String discount_new_id;
        private String additionalkecheng_id;
        private String give_id;
        private String end_time;
        private String zk;
        private String postcode;
        private String id;
        private String otherlessons;
        private String status;
        private String gq;
        private String dt;
        private String orderflag;
        private String fenqiprice;
        /**
         * The only list field of a row; null unless set.
         */
        private List<String> zk_ids;

        public String getAdditionalkecheng_id() {
            return additionalkecheng_id;
        }

        public String getCoursebase_id() {
            return coursebase_id;
        }

        public String getDiscount_new_id() {
            return discount_new_id;
        }

        public String getDiscountprice() {
            return discountprice;
        }

        public String getDt() {
            return dt;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getFenqiprice() {
            return fenqiprice;
        }

        public String getGive_id() {
            return give_id;
        }

        public String getGq() {
            return gq;
        }

        public String getId() {
            return id;
        }

        /**
         * Derives a view type from 0 to 5 out of three string flags, each compared with
         * "0".equals(...), so a null flag never throws and counts as not "0". orderflag picks the
         * half: 0 to 2 when it is "0", 3 to 5 otherwise. Within a half, a status other than "0"
         * gives the last code; otherwise gq "0" gives the first code and any other gq the middle
         * one. Example: orderflag "1", status "0", gq "2" gives 4; orderflag "0", status "1" gives
         * 2 whatever gq is.
         */
        @Override
        public int getItemType() {
            // A null orderflag falls to the else branch, so such rows always get 3, 4 or 5.
            if ("0".equals(getOrderflag())) {
                if ("0".equals(getStatus())) {
                    if ("0".equals(getGq()))
                        return 0;
                    else
                        return 1;
                } else
                    return 2;
            } else {
                // Same status and gq test as the first half, shifted up by three.
                if ("0".equals(getStatus())) {
                    if ("0".equals(getGq()))
                        return 3;
                    else
                        return 4;
                } else
                    return 5;
            }
        }

        public String getOnline() {
            return online;
        }

        public String getOrderflag() {
            return orderflag;
        }

        public String getOriginprice() {
            return originprice;
        }

        public String getOtherlessons() {
            return otherlessons;
        }

        public String getPostcode() {
            return postcode;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getTc_name() {
            return tc_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getZk() {
            return zk;
        }

        public List<String> getZk_ids() {
            return zk_ids;
        }

        public void setAdditionalkecheng_id(String additionalkecheng_id) {
            this.additionalkecheng_id = additionalkecheng_id;
        }

        public void setCoursebase_id(String coursebase_id) {
            this.coursebase_id = coursebase_id;
        }

        public void setDiscount_new_id(String discount_new_id) {
            this.discount_new_id = discount_new_id;
        }

        public void setDiscountprice(String discountprice) {
            this.discountprice = discountprice;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setFenqiprice(String fenqiprice) {
            this.fenqiprice = fenqiprice;
        }

        public void setGive_id(String give_id) {
            this.give_id = give_id;
        }

        public void setGq(String gq) {
            this.gq = gq;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public void setOrderflag(String orderflag) {
            this.orderflag = orderflag;
        }

        public void setOriginprice(String originprice) {
            this.originprice = originprice;
        }

        public void setOtherlessons(String otherlessons) {
            this.otherlessons = otherlessons;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public void setTc_name(String tc_name) {
            this.tc_name = tc_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setZk(String zk) {
            this.zk = zk;
        }

        public void setZk_ids(List<String> zk_ids) {
            this.zk_ids = zk_ids;
        }
    }

}
