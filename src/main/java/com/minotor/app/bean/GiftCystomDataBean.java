/*
 * Read-only set of seven strings: text, gift, name, pic, user_id, vip and widget. vip is a string
 * rather than a boolean, so callers must compare its text.
 */
package com.minotor.app.bean;

public class GiftCystomDataBean {
    private String text;
    private String gift;
    private String name;
    private String pic;
    private String user_id;
    private String vip;
    private String widget;

    public String getText() {
        return text;
    }

    public String getGift() {
        return gift;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVip() {
        return vip;
    }

    public String getWidget() {
        return widget;
    }
}
