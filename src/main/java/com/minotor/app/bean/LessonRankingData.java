/*
 * Wraps a list of DataBean rows with an Integer code, a message and a url. Each row holds a
 * headico string, an Integer id, invite_count and rowno, and a name. Both classes implement
 * Serializable and only store values.
 */
package com.minotor.app.bean;

import java.io.Serializable;
import java.util.List;

public class LessonRankingData implements Serializable {


    /**
     * An Integer, not an int, so it is null when never set. In that case comparing it with ==
     * against an int, or assigning it to an int, unboxes it and throws NullPointerException.
     */
    private Integer code;
    private String msg;
    private String url;
    private List<DataBean> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be constructed without a LessonRankingData instance, unlike
     * the non-static inner classes in the other beans here.
     */
    public static class DataBean implements Serializable {

        private String headico;
        private Integer id;
        private Integer invite_count;
        private String name;
        private Integer rowno;

        public String getHeadico() {
            return headico;
        }

        public void setHeadico(String headico) {
            this.headico = headico;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getInvite_count() {
            return invite_count;
        }

        public void setInvite_count(Integer invite_count) {
            this.invite_count = invite_count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getRowno() {
            return rowno;
        }

        public void setRowno(Integer rowno) {
            this.rowno = rowno;
        }
    }
}
