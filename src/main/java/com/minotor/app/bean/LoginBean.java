package com.minotor.app.bean;

import com.chad.library.adapter.base.b.ItemTypeProvider;

public class LoginBean implements ItemTypeProvider {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
