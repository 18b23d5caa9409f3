/*
 * Read-only record of four strings: receive_id, name, describe and image. Each getter returns null
 * if its field was never filled.
 */
package com.minotor.app.bean;

public class GetHonorBean {
    private String receive_id;
    private String name;
    private String describe;
    private String image;

    public String getReceive_id() {
        return receive_id;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImage() {
        return image;
    }
}
