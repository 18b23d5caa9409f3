/*
 * Holds orderflag, discountprice and fenqiprice as strings; the two prices need parsing before any
 * arithmetic.
 */
package com.minotor.app.bean;

public class YHQBean {
    private String orderflag;
    private String discountprice;
    private String fenqiprice;

    public String getOrderflag() {
        return orderflag;
    }

    public String getDiscountprice() {
        return discountprice;
    }

    public String getFenqiprice() {
        return fenqiprice;
    }
}
