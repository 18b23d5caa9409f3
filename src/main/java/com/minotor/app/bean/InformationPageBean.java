/*
 * Groups an int count, an int wd and a list of DataBean items, each carrying fourteen string
 * fields. Values flow in through setters and out through getters only. Nothing here checks that
 * count agrees with the list size, and nothing parses any field.
 */
package com.minotor.app.bean;

import java.util.List;

public class InformationPageBean {

    /**
     * Defaults to 0 when never set. It is stored independently of list, so count and list.size()
     * may differ.
     */
    private int count;
    private int wd;
    /**
     * Null until setList is called, so loops over it should guard against null as well as against
     * an empty list.
     */
    private List<DataBean> list;

    public int getCount() {
        return count;
    }

    public List<DataBean> getList() {
        return list;
    }

    public int getWd() {
        return wd;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    public void setWd(int wd) {
        this.wd = wd;
    }

    /**
     * Non-static inner class: outside code constructs it as page.new DataBean(), and reflective
     * construction needs the enclosing InformationPageBean instance.
     */
    public class DataBean {
        private String dt;
        private String id;
        private String msg;
        private String msgflag;
        private String msgtype;
        private String path;
        /**
         * path_id and path_type sit alongside path as separate strings. No code here derives one
         * from another, so all three must be set individually.
         */
        private String path_id;
        private String path_type;
        private String status;
        private String student_id;
        private String title;
        private String type;
        /**
         * receiveflag and image have their accessors at the end of the class, after those of
         * path_id and path_type; all four store and return the value unchanged, like the rest.
         */
        private String receiveflag;
        private String image;

        public String getDt() {
            return dt;
        }

        public String getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public String getMsgflag() {
            return msgflag;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public String getPath() {
            return path;
        }

        public String getStatus() {
            return status;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setMsgflag(String msgflag) {
            this.msgflag = msgflag;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPath_id() {
            return path_id;
        }

        public String getPath_type() {
            return path_type;
        }

        public void setPath_id(String path_id) {
            this.path_id = path_id;
        }

        public void setPath_type(String path_type) {
            this.path_type = path_type;
        }

        public String getReceiveflag() {
            return receiveflag;
        }

        public void setReceiveflag(String receiveflag) {
            this.receiveflag = receiveflag;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
