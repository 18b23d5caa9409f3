/*
 * A read-only record of ten String fields, among them uid, price, headphoto, filepath, video and
 * videoimg. price arrives as text and has to be parsed before any arithmetic.
 */
package com.minotor.app.bean;

public class CourseInfoBean {
    private String id;
    private String uid;
    private String title;
    private String name;
    private String headphoto;
    private String filepath;
    private String price;
    private String content;
    private String video;
    private String videoimg;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoimg() {
        return videoimg;
    }
}
