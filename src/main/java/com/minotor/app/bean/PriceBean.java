/*
 * Carries two strings, price and payable, each exposed only by a getter.
 */
package com.minotor.app.bean;

public class PriceBean {
    private String price;
    private String payable;

    public String getPrice() {
        return price;
    }

    public String getPayable() {
        return payable;
    }
}
