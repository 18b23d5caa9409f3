/*
 * Holds a teacher's profile for display: name, specialty, praise, gift, context, media paths and a
 * link. Each of the twelve fields is a String with its own getter and setter. There are no
 * defaults, checks or derived values, so every field is null until its setter runs.
 */
package com.minotor.app.bean;

public class TeacherDetailsHome {
    private String context;
    private String gift;
    private String headico;
    private String headphoto;
    private String id;
    private String link_url;
    private String name;
    /**
     * praise is kept as a String, so sorting by it compares text: "10" sorts before "9" unless the
     * values are parsed first.
     */
    private String praise;
    private String specialty;
    private String thumb;
    private String user_id;
    /**
     * headico, headphoto, thumb, video and link_url are stored exactly as given; nothing here
     * checks that they are well-formed paths or URLs.
     */
    private String video;

    public String getContext() {
        return context;
    }

    public String getGift() {
        return gift;
    }

    public String getHeadico() {
        return headico;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getId() {
        return id;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getName() {
        return name;
    }

    public String getPraise() {
        return praise;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVideo() {
        return video;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setHeadico(String headico) {
        this.headico = headico;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
