/*
 * Holds one package offer: an id, a name, a file path and several figures kept as strings, each
 * with a plain getter and setter.
 */
package com.minotor.app.bean;

public class TcBean {

    private String id;
    /**
     * The prices and counts below are all String, so comparing or summing them needs parsing and a
     * rule for null or non-numeric text.
     */
    private String price;//原始价格
    private String section;//课时
    private String count;//人数
    private String pricesj;//实际支付

    public String getKnob() {
        return knob;
    }

    public void setKnob(String knob) {
        this.knob = knob;
    }

    /**
     * Declared after its accessors; field order has no effect in Java, so the accessors above
     * still work on this field.
     */
    private String knob;//例数

    private String name;
    private String filepath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPricesj() {
        return pricesj;
    }

    public void setPricesj(String pricesj) {
        this.pricesj = pricesj;
    }
}
