/*
 * Holds one GiftCystomDataBean reference exactly as passed in, and lets it be read or swapped.
 */
package com.minotor.app.event;

import com.minotor.app.bean.GiftCystomDataBean;

public class GiftHolder {
    private GiftCystomDataBean gift;
    public GiftHolder(GiftCystomDataBean gift){
        this.gift = gift;
    }

    public GiftCystomDataBean getGift() {
        return gift;
    }

    public void setGift(GiftCystomDataBean gift) {
        this.gift = gift;
    }
}
