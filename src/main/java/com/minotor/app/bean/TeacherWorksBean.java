/*
 * Holds one teacher work item with images, a title, text counts and flags. It implements
 * Serializable, so instances can pass through Java object serialization. The fields are declared
 * in two groups split by accessors, which has no effect on behaviour.
 */
package com.minotor.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field makes earlier serialized forms fail to load.
 */
public class TeacherWorksBean implements Serializable {
    private String course_type;
    private String dt;
    private String headphoto;
    private String heart;
    private String id;
    /**
     * Serialization succeeds only if the list object assigned here is itself serializable, such as
     * an ArrayList; otherwise writeObject throws NotSerializableException.
     */
    private List<String> images;
    private String is_home;
    private String is_index;
    /**
     * The only boolean field. It reads false until set, and its getter is named isIs_praise by
     * putting the is prefix before the field name.
     */
    private boolean is_praise;

    public String getDt() {
        return dt;
    }

    public String getHeart() {
        return heart;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String name;
    private String thum;
    private String title;
    private String uid;
    private String uu_id;

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getIs_home() {
        return is_home;
    }

    public void setIs_home(String is_home) {
        this.is_home = is_home;
    }

    public String getIs_index() {
        return is_index;
    }

    public void setIs_index(String is_index) {
        this.is_index = is_index;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThum() {
        return thum;
    }

    public void setThum(String thum) {
        this.thum = thum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUu_id() {
        return uu_id;
    }

    public void setUu_id(String uu_id) {
        this.uu_id = uu_id;
    }
}
