/*
 * Mutable holder for five article strings. Each constructor fills only some fields and leaves the
 * rest null until a setter or setAll fills them.
 */
package com.minotor.app.event;

public class ArticleHolder {
    private String subtitle;//标签
    private String title;//标题
    private String note;//介绍
    private String author;//作者
    private String date;//时间

    /**
     * date stays null with this constructor.
     */
    public ArticleHolder(String subtitle, String title, String note, String author) {
        this.subtitle = subtitle;
        this.title = title;
        this.note = note;
        this.author = author;

    }

    /**
     * subtitle and note stay null with this constructor.
     */
    public ArticleHolder(String author, String date, String title) {
        this.author = author;
        this.date = date;
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor() {
        return author;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Overwrites all five fields, nulls included. The argument order puts author before note,
     * unlike the four-argument constructor.
     */
    public void setAll(String subtitle, String title, String author, String note, String date) {
        this.subtitle = subtitle;
        this.title = title;
        this.note = note;
        this.author = author;
        this.date = date;
    }
}
