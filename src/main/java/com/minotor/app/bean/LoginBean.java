/*
 * Row model whose item type comes only from setType.
 */
package com.minotor.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LoginBean implements MultiItemEntity {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the value given to setType, or 0 if setType was never called.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
