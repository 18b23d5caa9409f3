/*
 * Serializable course entry whose text fields all have setters, so it can be built field by field
 * and passed through Java serialization. select has only a getter.
 */
package com.minotor.app.bean;

import java.io.Serializable;

public class FastCourseListBean implements Serializable {
    private String id;
    private String name;
    private String price;
    private String filepath;
    private String zt;
    /**
     * select has no setter and no constructor sets it, so it stays false unless set reflectively.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public boolean isSelect() {
        return select;
    }
}
