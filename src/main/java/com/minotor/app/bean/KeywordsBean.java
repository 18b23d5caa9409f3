/*
 * Stores one item's details as strings, plus a list of keyword strings, with a getter and setter
 * per field and no other behaviour.
 */
package com.minotor.app.bean;

import java.util.List;

public class KeywordsBean {

    private String count;
    private String filepath;
    private String id;
    /**
     * keywords and keywords_arr are set independently. Nothing splits the string into the list or
     * joins the list back, so updating one leaves the other unchanged.
     */
    private String keywords;
    private List<String> keywords_arr;
    private String name;
    /**
     * price and count are text, not numbers; callers must parse them and handle null or malformed
     * values, because nothing here does.
     */
    private String price;
    private String videofile;
    private String zt;

    public String getCount() {
        return count;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getId() {
        return id;
    }

    public String getKeywords() {
        return keywords;
    }

    public List<String> getKeywords_arr() {
        return keywords_arr;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getVideofile() {
        return videofile;
    }

    public String getZt() {
        return zt;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setKeywords_arr(List<String> keywords_arr) {
        this.keywords_arr = keywords_arr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVideofile(String videofile) {
        this.videofile = videofile;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }
}
