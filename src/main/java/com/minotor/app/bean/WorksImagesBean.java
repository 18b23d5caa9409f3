package com.minotor.app.bean;

import com.chad.library.adapter.base.b.ItemTypeProvider;

public class WorksImagesBean implements ItemTypeProvider {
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
        return type;
    }
}
