/*
 * A group of CourseVipHistoryBean entries under an id, a name and a code. list can be replaced
 * after loading, and show is a plain boolean flag kept on the group.
 */
package com.minotor.app.bean;

import java.util.List;

public class CourseVipHistoryListBean {
    private String id;
    private String name;
    private String code;
    private List<CourseVipHistoryBean> list;
    private boolean show;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<CourseVipHistoryBean> getList() {
        return list;
    }

    public void setList(List<CourseVipHistoryBean> list) {
        this.list = list;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
