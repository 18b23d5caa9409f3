/*
 * Carries name, image and num strings, each read through a getter with no setter.
 */
package com.minotor.app.bean;

public class TeacherGiftBean {
    private String name;
    private String image;
    private String num;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getNum() {
        return num;
    }
}
