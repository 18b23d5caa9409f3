/*
 * Holds one recommended homework entry as plain text fields plus a list of CommentBean entries,
 * each with a getter and setter and no logic between them. Every count and flag here is a String,
 * so callers that compare or add them must parse the text and handle null themselves. The class is
 * Serializable, so Java serialization can write out the whole object, including the comment list,
 * but only when that list and its elements are serializable too.
 */
package com.minotor.app.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendedHomeworkBean implements Serializable {

    private String audio;
    /**
     * Kept as a String, like praise_count, so a value such as "12" must be parsed before any
     * arithmetic; an entry whose count was never set reads as null, not 0.
     */
    private String collect_count;
    /**
     * The list is stored and returned by reference: setComment keeps the caller's own list, so
     * later changes made through either side show up in the other.
     */
    private List<CommentBean> comment;
    private String context;
    private String headico;
    private String homework_id;
    private String id;
    /**
     * is_collect and is_praise are Strings rather than booleans, so whatever text the caller
     * stores is returned unchanged and must be interpreted by the reader.
     */
    private String is_collect;
    private String is_praise;
    private String lookshuliang;
    private String memo;
    private String name;
    private String praise_count;
    private String recommend;
    private String student_dt;
    private String title;
    private String type;
    private String uploadfile;

    public String getAudio() {
        return audio;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public String getContext() {
        return context;
    }

    public String getHeadico() {
        return headico;
    }

    public String getHomework_id() {
        return homework_id;
    }

    public String getId() {
        return id;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public String getLookshuliang() {
        return lookshuliang;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getStudent_dt() {
        return student_dt;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUploadfile() {
        return uploadfile;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    /**
     * No copy or null check is made, so passing null makes getComment return null and callers must
     * guard before iterating.
     */
    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setHeadico(String headico) {
        this.headico = headico;
    }

    public void setHomework_id(String homework_id) {
        this.homework_id = homework_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public void setLookshuliang(String lookshuliang) {
        this.lookshuliang = lookshuliang;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setStudent_dt(String student_dt) {
        this.student_dt = student_dt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadfile(String uploadfile) {
        this.uploadfile = uploadfile;
    }

}
