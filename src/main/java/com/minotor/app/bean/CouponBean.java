/*
 * One coupon entry. getItemType returns orderflag, so the same int both carries the delivered
 * value and picks the row kind in a multi-type list. checkBox is the only field with a setter,
 * which makes it the only state kept on the device. discountprice and the give_name list are left
 * for callers to read or parse.
 */
package com.minotor.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements MultiItemEntity, Serializable {
    private String id;
    private String name;
    private String discountprice;
    private String dt;
    private List<String> give_name;
    private int orderflag;
    private String otherlessons;
    private boolean checkBox;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDiscountprice() {
        return discountprice;
    }

    public String getDt() {
        return dt;
    }

    public List<String> getGive_name() {
        return give_name;
    }

    public int getOrderflag() {
        return orderflag;
    }

    public String getOtherlessons() {
        return otherlessons;
    }

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public int getItemType() {
        return orderflag;
    }
}
