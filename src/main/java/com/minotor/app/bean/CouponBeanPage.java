package com.minotor.app.bean;

import java.util.List;

/**
 * A count and a list of CouponBean entries; count need not equal the list's size.
 */
public class CouponBeanPage {
    private int count;
    private List<CouponBean> list;

    public int getCount() {
        return count;
    }

    public List<CouponBean> getList() {
        return list;
    }
}
