/*
 * Read-only detail of one article. It carries link_url and image as Strings, the praise count as a
 * String and is_praise as a boolean. Unlike ActivitiesDetailsData it has no setters, so a praise
 * toggled on screen cannot be written back here.
 */
package com.minotor.app.bean;

public class ArticleInfoBean {
    private String id;
    private String title;
    private String cate_title;
    private String content;
    private String image;
    private String link_url;
    private String creat_time;
    private String views;
    private String praise;
    private boolean is_praise;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCate_title() {
        return cate_title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public String getViews() {
        return views;
    }

    public String getPraise() {
        return praise;
    }

    public boolean isIs_praise() {
        return is_praise;
    }
}
