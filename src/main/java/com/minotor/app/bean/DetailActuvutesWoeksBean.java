/*
 * Describes one posted item: author, text, images, a link, its praise state and its embedded
 * comments. Only the praise count and the is_praise flag have setters, so those two are the only
 * fields code can change after the object is built.
 */
package com.minotor.app.bean;

import java.util.List;

public class DetailActuvutesWoeksBean {
    private String id;
    private String student_name;
    private String headico;
    private String keyword;
    private String context;
    private String creat_time;
    private String link_url;
    private List<String> images;
    private int parise;
    private List<String> praise_name;
    private boolean is_praise;
    private int com_num;
    /**
     * Reuses the comment entry type from OpenCommentBean, so these comments carry the same
     * multi-item type used to pick list layouts.
     */
    private List<OpenCommentBean.OpenCommentData> comment;

    public String getId() {
        return id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getHeadico() {
        return headico;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getContext() {
        return context;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public String getLink_url() {
        return link_url;
    }

    public List<String> getImages() {
        return images;
    }

    public int getParise() {
        return parise;
    }

    /**
     * Sets the count on its own, and nothing here links it to is_praise. A caller changing one
     * must change the other to keep the pair consistent.
     */
    public void setParise(int parise) {
        this.parise = parise;
    }

    public List<String> getPraise_name() {
        return praise_name;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public int getCom_num() {
        return com_num;
    }

    public List<OpenCommentBean.OpenCommentData> getComment() {
        return comment;
    }
}
