/*
 * Holds one record with ids named classmat_id, coursedetail_id, coursetitle_id and user_id, a
 * channel number, a name, a date, start and end times, and two yes/no flags. Each field has a
 * plain getter and setter, and nothing happens beyond storing values.
 */
package com.minotor.app.bean;

public class TrialShowBean {
    private String channelno;
    private String classmat_id;
    private String coursedetail_id;
    private String coursetitle_id;
    /**
     * dt, starttm and endtm are Strings; nothing parses them or checks that starttm comes before
     * endtm, so any time comparison must parse them first.
     */
    private String dt;
    private String endtm;
    /**
     * flag is free text; this class enforces no fixed set of values for it.
     */
    private String flag;
    private String id;
    /**
     * is_sign and is_vip_course are the only booleans. They read false until set and are read
     * through isIs_sign and isIs_vip_course.
     */
    private boolean is_sign;
    private boolean is_vip_course;
    private String name;
    private String starttm;
    private String user_id;

    public String getChannelno() {
        return channelno;
    }

    public String getClassmat_id() {
        return classmat_id;
    }

    public String getCoursedetail_id() {
        return coursedetail_id;
    }

    public String getCoursetitle_id() {
        return coursetitle_id;
    }

    public String getDt() {
        return dt;
    }

    public String getEndtm() {
        return endtm;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStarttm() {
        return starttm;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isIs_sign() {
        return is_sign;
    }

    public boolean isIs_vip_course() {
        return is_vip_course;
    }

    public void setChannelno(String channelno) {
        this.channelno = channelno;
    }

    public void setClassmat_id(String classmat_id) {
        this.classmat_id = classmat_id;
    }

    public void setCoursedetail_id(String coursedetail_id) {
        this.coursedetail_id = coursedetail_id;
    }

    public void setCoursetitle_id(String coursetitle_id) {
        this.coursetitle_id = coursetitle_id;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setEndtm(String endtm) {
        this.endtm = endtm;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public void setIs_vip_course(boolean is_vip_course) {
        this.is_vip_course = is_vip_course;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStarttm(String starttm) {
        this.starttm = starttm;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
