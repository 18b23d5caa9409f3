/*
 * Holds a response with an int code, msg, time, static_url and a list of Data rows; each Data row
 * is a set of string fields plus a boolean checkbox flag. Only getters and setters are present, so
 * nothing is checked or converted on the way in or out.
 */
package com.minotor.app.bean;

import java.util.List;

public class MyCollectionVipBean {

    /**
     * Primitive int, so it reads 0 when the value was never set; the String fields read null
     * instead.
     */
    private int code;
    private String msg;
    private String time;
    private String static_url;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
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

    public void setData(List<Data> data) {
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
     * Inner (non-static) class, so a Data needs an enclosing MyCollectionVipBean instance to be
     * created; unlike MyCardBagBean.Data it is not Serializable.
     */
    public class Data {
        private String hom_opus_flag;
        private String cbid;
        private String count;
        private String hcid;
        private String name;
        private String fenlei;
        private String filepath;
        private String h5path;
        /**
         * Defaults to false; getCheckBox and isCheckBox both read this one field and setCheckBox
         * writes it, so either getter always sees the same value.
         */
        private boolean isCheckBox;

        public String getCbid() {
            return cbid;
        }

        /**
         * Same result as isCheckBox below.
         */
        public boolean getCheckBox() {
            return isCheckBox;
        }

        public String getCount() {
            return count;
        }

        public String getFenlei() {
            return fenlei;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getH5path() {
            return h5path;
        }

        public String getHcid() {
            return hcid;
        }

        public String getHom_opus_flag() {
            return hom_opus_flag;
        }

        public String getName() {
            return name;
        }

        public boolean isCheckBox() {
            return isCheckBox;
        }

        public void setCbid(String cbid) {
            this.cbid = cbid;
        }

        public void setCheckBox(boolean checkBox) {
            isCheckBox = checkBox;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setFenlei(String fenlei) {
            this.fenlei = fenlei;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setH5path(String h5path) {
            this.h5path = h5path;
        }

        public void setHcid(String hcid) {
            this.hcid = hcid;
        }

        public void setHom_opus_flag(String hom_opus_flag) {
            this.hom_opus_flag = hom_opus_flag;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
