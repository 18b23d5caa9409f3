/*
 * Holds one question-list entry as strings plus an int over, a boolean show and a child list of
 * the same type, so entries nest to any depth. Only id, name, type, over and show have setters;
 * the rest are read-only here.
 */
package com.minotor.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets an entry go through Java serialization, along with its child list when that
 * list's class is serializable too.
 */
public class QuestionsListBean implements Serializable {
    private String id;
    private String name;
    private String type;
    private String role;
    private String year;
    private int over;
    private String total;
    private String count;
    private String introduce;
    private String status;
    private String qus_num;
    private String qus_num_zuo;
    /**
     * Children use this same class, so each child can hold its own child list; it is null when
     * never assigned.
     */
    private List<QuestionsListBean> child;
    /**
     * Starts false until setShow changes it.
     */
    private boolean show;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRole() {
        return role;
    }

    public String getYear() {
        return year;
    }

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }

    public String getTotal() {
        return total;
    }

    public String getCount() {
        return count;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getStatus() {
        return status;
    }

    public String getQus_num() {
        return qus_num;
    }

    public String getQus_num_zuo() {
        return qus_num_zuo;
    }

    public List<QuestionsListBean> getChild() {
        return child;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getTime() {
        return time;
    }
}
