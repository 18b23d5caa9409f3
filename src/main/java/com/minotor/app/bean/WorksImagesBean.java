/*
 * Pairs an image string with an int type that serves as its multi-item view type.
 */
package com.minotor.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WorksImagesBean implements MultiItemEntity {
    private String image;
    private int type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Returns whatever setType stored, which is 0 until it is called.
        return type;
    }
}
