/*
 * Keeps eleven string fields for one message in a flat class, with a getter and setter for each
 * and no other behaviour.
 */
package com.minotor.app.bean;

/**
 * Its fields match InformationBean.MessageData plus student_id, type and path_type. The two are
 * distinct types, so values move between them only by copying field by field, and nothing here
 * converts either way.
 */
public class MessageBean {

    private String dt;
    private String id;
    private String msg;
    private String msgflag;
    private String msgtype;
    private String path;
    private String status;
    /**
     * student_id and type are independent strings, not checked against each other or against
     * msgtype.
     */
    private String student_id;
    private String type;
    /**
     * path_type is declared among the other fields, but its accessors come last in the class; like
     * every field, it stays null until set.
     */
    private String path_type;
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

    public String getPath_type() {
        return path_type;
    }

    public void setPath_type(String path_type) {
        this.path_type = path_type;
    }
}
