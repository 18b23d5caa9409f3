/*
 * Response wrapper whose Data holds the details of one course. Only Data implements Serializable,
 * so it can be passed on alone with Java serialization, leaving the outer code and msg behind.
 * Every Data field, prices and counts included, is a String with only a getter.
 */
package com.minotor.app.bean;

import java.io.Serializable;

public class CourseDetailsBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String id;
        private String name;
        private String fenlei;
        private String filepath;
        private String price;
        private String pricesj;
        private String section;
        private String knob;
        private String count;
        /**
         * is_shoucang is a String, not a boolean, so callers must compare its text instead of
         * testing it as a flag.
         */
        private String is_shoucang;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFenlei() {
            return fenlei;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getPrice() {
            return price;
        }

        public String getPricesj() {
            return pricesj;
        }

        public String getSection() {
            return section;
        }

        public String getKnob() {
            return knob;
        }

        public String getCount() {
            return count;
        }

        public String getIs_shoucang() {
            return is_shoucang;
        }
    }
}
