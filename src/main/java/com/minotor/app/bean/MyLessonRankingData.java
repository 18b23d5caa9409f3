/*
 * Holds a response with a boxed Integer code, msg, url and one DataBean. Both classes are
 * Serializable, so the whole object can be written with Java serialization.
 */
package com.minotor.app.bean;

import java.io.Serializable;

public class MyLessonRankingData implements Serializable {

    /**
     * Boxed, so it is null when unset, and unboxing it to int, for example in a comparison with an
     * int, throws NullPointerException.
     */
    private Integer code;
    private String msg;
    private DataBean data;
    private String url;

    public Integer getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Static nested class, so unlike the inner row classes in the other beans it keeps no
     * reference to an outer object and can be created on its own.
     */
    public static class DataBean implements Serializable {

        /**
         * id is a boxed Integer that may be null, while invite_count and rowno are primitives that
         * read 0 when unset.
         */
        private Integer id;
        private String name;
        private int invite_count;
        private int rowno;
        private String gw_wx_code;
        private String gw_matrixcode_qy;

        public String getGw_matrixcode_qy() {
            return gw_matrixcode_qy;
        }

        public String getGw_wx_code() {
            return gw_wx_code;
        }

        public Integer getId() {
            return id;
        }

        public int getInvite_count() {
            return invite_count;
        }

        public String getName() {
            return name;
        }

        public int getRowno() {
            return rowno;
        }

        public void setGw_matrixcode_qy(String gw_matrixcode_qy) {
            this.gw_matrixcode_qy = gw_matrixcode_qy;
        }

        public void setGw_wx_code(String gw_wx_code) {
            this.gw_wx_code = gw_wx_code;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setInvite_count(int invite_count) {
            this.invite_count = invite_count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRowno(int rowno) {
            this.rowno = rowno;
        }
    }
}
