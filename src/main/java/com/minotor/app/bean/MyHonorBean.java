/*
 * Flat record of string fields plus two booleans, is_get and select, with a getter and setter for
 * each field and no other logic. The booleans use the is-prefixed accessors isIs_get and isSelect,
 * and both read false until set. Every other field is a String that stays null until set.
 */
package com.minotor.app.bean;

public class MyHonorBean {
    private String bs;
    private String creat_time;
    private String describe;
    private String get_time;
    private String id;
    private String image;
    private String image_no;
    /**
     * Its getter is named isIs_get: the is-prefix form for booleans applied to the field name as
     * it stands.
     */
    private boolean is_get;
    private String name;
    /**
     * Kept as a String, so ordering by it without parsing compares text, where "10" comes before
     * "9".
     */
    private String sort;
    /**
     * A separate flag from is_get; setSelect changes only this field.
     */
    private boolean select;
    private String type;
    private String uu_id;
    private String vip;
    private String widget;

    public String getBs() {
        return bs;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public String getDescribe() {
        return describe;
    }

    public String getGet_time() {
        return get_time;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_no() {
        return image_no;
    }

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public String getUu_id() {
        return uu_id;
    }

    public String getVip() {
        return vip;
    }

    public String getWidget() {
        return widget;
    }

    public boolean isIs_get() {
        return is_get;
    }

    public boolean isSelect() {
        return select;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_no(String image_no) {
        this.image_no = image_no;
    }

    public void setIs_get(boolean is_get) {
        this.is_get = is_get;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUu_id(String uu_id) {
        this.uu_id = uu_id;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }
}
