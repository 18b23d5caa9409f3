/*
 * Holds one AllBean in all and a list of further AllBean entries of the same shape. Each entry has
 * string id, title and integral plus two booleans, lq and able.
 */
package com.minotor.app.bean;

import java.util.List;

public class NewTaskBean {

    private AllBean all;
    private List<AllBean> list;

    public AllBean getAll() {
        return all;
    }

    public List<AllBean> getList() {
        return list;
    }

    public void setAll(AllBean all) {
        this.all = all;
    }

    public void setList(List<AllBean> list) {
        this.list = list;
    }

    /**
     * Inner (non-static) class, so instances are created through an enclosing NewTaskBean.
     */
    public class AllBean {

        private String id;
        private String title;
        /**
         * integral is a String, so numeric use needs parsing by the caller.
         */
        private String integral;
        /**
         * Both booleans read false until set.
         */
        private boolean lq;
        private boolean able;

        public String getId() {
            return id;
        }

        public String getIntegral() {
            return integral;
        }

        public String getTitle() {
            return title;
        }

        public boolean isAble() {
            return able;
        }

        public boolean isLq() {
            return lq;
        }

        public void setAble(boolean able) {
            this.able = able;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setLq(boolean lq) {
            this.lq = lq;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
