/*
 * Wraps a list of MessageData entries with an int code, a message, a time and a static_url string.
 * MessageData holds eight string fields per entry, and both classes only store and return values
 * through accessors, with no checks or conversions.
 */
package com.minotor.app.bean;

import java.util.List;

public class InformationBean {

    private int code;
    private String static_url;
    private String msg;
    private String time;
    /**
     * Null until setData runs, so an empty list and a missing list are distinct states that
     * callers have to handle separately.
     */
    private List<MessageData> data;

    public int getCode() {
        return code;
    }

    public List<MessageData> getData() {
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

    public void setData(List<MessageData> data) {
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
     * Non-static inner class, so a new instance needs an enclosing InformationBean, written
     * outer.new MessageData(). Its fields match MessageBean's, except that student_id, type and
     * path_type are absent here.
     */
    public class MessageData {
        private String dt;
        private String id;
        /**
         * This msg belongs to one entry and is separate from the outer msg field; the two share a
         * name but no code links them.
         */
        private String msg;
        private String msgflag;
        private String msgtype;
        private String path;
        private String status;
        private String title;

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

        public String getTitle() {
            return title;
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

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
