/*
 * Carries one recommended task entry, mixing text fields, string lists, a list of
 * OpenCommentBean.OpenCommentData comments, boolean flags and int counters, each behind a plain
 * getter and setter. Primitive fields start at false or 0 when never set, while String and List
 * fields start at null, so an unset count reads as 0 rather than null. No accessor reads or
 * updates any field other than its own, so values stay exactly as set. The class is Serializable;
 * writing it out succeeds only when the stored lists and their elements are serializable as well.
 */
package com.minotor.app.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendedTaskBean implements Serializable {
    private String audio;
    private String bs;
    private String classmat_id;
    private String classmat_name;
    /**
     * Comments here are OpenCommentBean.OpenCommentData items, not the CommentBean items used by
     * RecommendedHomeworkBean, so a list from one bean cannot be assigned to the other without
     * conversion.
     */
    private List<OpenCommentBean.OpenCommentData> comment;
    private String context;
    private String duration;
    private String headico;
    private String homework_id;
    private String id;
    /**
     * Held by reference like praise_name and comment: setImages keeps the caller's list, so edits
     * made to that list afterwards appear through getImages.
     */
    private List<String> images;
    private boolean is_friend;
    private boolean is_praise;
    /**
     * The JavaBean property for this field is named play, because its accessors are isPlay() and
     * setPlay(boolean); tools that find properties by accessor name see play, not isPlay.
     */
    private boolean isPlay;
    private String lookshuliang;

    private String memo;
    private String name;
    private String nickname;

    private List<String> praise_name;
    /**
     * Although it records a yes/no state, it is a String, so the reader decides which text means
     * read; readover_dt beside it is also plain text.
     */
    private String readover;// 是否阅读
    private String readover_dt;
    private String recommend;
    private String student_dt;
    private String student_id;
    private String title;
    private String type;
    private String uploadfile;

    private String url;
    private String user_id;
    private String widget;
    private String work_id;

    private String honor_id;
    private String syllabus_id;// 课程ID
    private String tc_bs;
    private String teacher_headico;
    private String teacher_name;
    private String s_type;
    private String link_url;

    /**
     * Starts as false and changes only through setCollection.
     */
    private boolean collection;//是否被我收藏过了
    /**
     * Set on its own and never derived from the comment list, so comment_num and comment.size()
     * can differ unless the caller keeps them in step.
     */
    private int comment_num;//评论数量
    private int level;//等级
    /**
     * A count kept apart from praise_name; neither setter touches the other, so three names in
     * praise_name can sit beside any praise value.
     */
    private int praise;//点赞数量

    public String getAudio() {
        return audio;
    }

    public String getBs() {
        return bs;
    }

    public String getClassmat_id() {
        return classmat_id;
    }

    public String getClassmat_name() {
        return classmat_name;
    }

    public List<OpenCommentBean.OpenCommentData> getComment() {
        return comment;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getContext() {
        return context;
    }

    public String getDuration() {
        return duration;
    }

    public String getHeadico() {
        return headico;
    }

    public String getHomework_id() {
        return homework_id;
    }

    public String getHonor_id() {
        return honor_id;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public int getLevel() {
        return level;
    }

    public String getLink_url() {
        return link_url;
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

    public String getNickname() {
        return nickname;
    }

    public int getPraise() {
        return praise;
    }

    public List<String> getPraise_name() {
        return praise_name;
    }

    public String getReadover() {
        return readover;
    }

    public String getReadover_dt() {
        return readover_dt;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getS_type() {
        return s_type;
    }

    public String getStudent_dt() {
        return student_dt;
    }

    public String getStudent_id() {
        return student_id;
    }

    public String getSyllabus_id() {
        return syllabus_id;
    }

    public String getTc_bs() {
        return tc_bs;
    }

    public String getTeacher_headico() {
        return teacher_headico;
    }

    public String getTeacher_name() {
        return teacher_name;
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

    public String getUrl() {
        return url;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWidget() {
        return widget;
    }

    public String getWork_id() {
        return work_id;
    }

    public boolean isCollection() {
        return collection;
    }

    /**
     * Boolean getters use the is prefix, so the is_friend and is_praise fields yield the doubled
     * names isIs_friend and isIs_praise.
     */
    public boolean isIs_friend() {
        return is_friend;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public void setClassmat_id(String classmat_id) {
        this.classmat_id = classmat_id;
    }

    public void setClassmat_name(String classmat_name) {
        this.classmat_name = classmat_name;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    /**
     * Stores the caller's list as is, including null; comment_num is not updated here.
     */
    public void setComment(List<OpenCommentBean.OpenCommentData> comment) {
        this.comment = comment;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHeadico(String headico) {
        this.headico = headico;
    }

    public void setHomework_id(String homework_id) {
        this.homework_id = homework_id;
    }

    public void setHonor_id(String honor_id) {
        this.honor_id = honor_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The parameter is named play and the field isPlay, so the bare assignment writes the field
     * without needing a this qualifier.
     */
    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setPraise_name(List<String> praise_name) {
        this.praise_name = praise_name;
    }

    public void setReadover(String readover) {
        this.readover = readover;
    }

    public void setReadover_dt(String readover_dt) {
        this.readover_dt = readover_dt;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    public void setStudent_dt(String student_dt) {
        this.student_dt = student_dt;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setSyllabus_id(String syllabus_id) {
        this.syllabus_id = syllabus_id;
    }

    public void setTc_bs(String tc_bs) {
        this.tc_bs = tc_bs;
    }

    public void setTeacher_headico(String teacher_headico) {
        this.teacher_headico = teacher_headico;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }
}
