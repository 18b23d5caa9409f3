/*
 * One message in a mixed list. getItemType returns type, so the value passed to setType chooses
 * the row kind that a MultiItemEntity adapter uses. name and msg can also be rewritten after
 * loading.
 */
package com.minotor.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CommentBean implements MultiItemEntity, Serializable {
    private int type;
    private int send_type;
    private String name;
    private String msg;
    private String duration;
    /**
     * play and duration have getters but no setters, so they keep whatever values they arrived
     * with.
     */
    private boolean play;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSend_type() {
        return send_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isPlay() {
        return play;
    }

    /**
     * Returns type itself, so getType and getItemType always agree.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
