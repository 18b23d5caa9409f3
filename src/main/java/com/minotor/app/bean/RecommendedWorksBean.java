/*
 * Holds one recommended work entry: text fields, string lists, a teacher comment kept as a single
 * String next to a separate list of OpenCommentBean.OpenCommentData items, plus flags and
 * counters, each behind a plain getter and setter. No accessor reads another field, so values stay
 * exactly as set and counts are not kept in step with their lists. It shares many field names with
 * RecommendedTaskBean but not always the types: level is a String here and an int there, and the
 * main text sits in content rather than context. Unset String and List fields read as null, unset
 * ints as 0 and unset booleans as false.
 */
package com.minotor.app.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendedWorksBean implements Serializable {

    private String add_time;
    private String audio;
    private String bs;
    private String classmat_id;
    private String classmat_name;
    /**
     * A single String, unlike comment_list, so getComment and getComment_list return different
     * kinds of data.
     */
    private String comment;//老师点评

    /**
     * Stored by reference, and comment_num is set separately, so this list's size and that count
     * can disagree.
     */
    private List<OpenCommentBean.OpenCommentData> comment_list;
    private String content;
    private String duration;
    /**
     * file is a List of Strings whereas uploadfile and mp3 are single Strings; setFile keeps the
     * list the caller passes rather than a copy.
     */
    private List<String> file;
    /**
     * gw_headico and gw_name are held apart from headico and name and from teacher_headico and
     * teacher_name; setting one pair leaves the other pairs unchanged.
     */
    private String gw_headico;

    private String gw_name;

    private String headico;

    private String homework_id;
    private String honor_id;
    private String id;
    /**
     * Stored as a String here while RecommendedTaskBean stores level as an int, so copying between
     * the two beans needs a parse in one direction and a format in the other.
     */
    private String level;
    private String lookshuliang;
    private String mp3;
    private String name;

    private List<String> praise_name;
    private String read_time;
    private String reader_id;
    /**
     * A String, so the text that marks an entry as read is up to the caller.
     */
    private String readover;// 是否阅读
    private String readover_dt;
    private String recommend;
    private String student_dt;
    private String student_id;
    private String student_name;
    private String syl_name;

    private String syllabus_id;
    private String teacher_headico;
    private String teacher_name;
    private String title;
    private String type;
    /**
     * uid is held separately from user_id, student_id and reader_id, and no setter copies one into
     * another.
     */
    private String uid;
    private String uploadfile;
    private String url;
    private String user_id;
    private String widget;
    private String work_id;

    private boolean collection;//是否收藏了

    /**
     * Starts at 0 and changes only through setComment_num.
     */
    private int  comment_num;// 评论数量

    /**
     * Kept apart from praise_name, so the size of that list need not match this count.
     */
    private int  praise ;//点赞数量

    /**
     * A boolean here and in RecommendedTaskBean, but a String in RecommendedHomeworkBean.
     */
    private boolean is_praise;

    /**
     * Exposed as the property play through isPlay() and setPlay(boolean), and false until set.
     */
    private boolean isPlay;


    public String getAdd_time() {
        return add_time;
    }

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

    public String getComment() {
        return comment;
    }

    public List<OpenCommentBean.OpenCommentData> getComment_list() {
        return comment_list;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public List<String> getFile() {
        return file;
    }

    public String getGw_headico() {
        return gw_headico;
    }

    public String getGw_name() {
        return gw_name;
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

    public String getLevel() {
        return level;
    }

    public String getLookshuliang() {
        return lookshuliang;
    }

    public String getMp3() {
        return mp3;
    }

    public String getName() {
        return name;
    }

    public int getPraise() {
        return praise;
    }

    public List<String> getPraise_name() {
        return praise_name;
    }

    public String getRead_time() {
        return read_time;
    }

    public String getReader_id() {
        return reader_id;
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

    public String getStudent_dt() {
        return student_dt;
    }

    public String getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getSyl_name() {
        return syl_name;
    }

    public String getSyllabus_id() {
        return syllabus_id;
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

    public String getUid() {
        return uid;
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

    public boolean isIs_praise() {
        return is_praise;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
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

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Keeps the given list itself, so later edits the caller makes to it appear through
     * getComment_list.
     */
    public void setComment_list(List<OpenCommentBean.OpenCommentData> comment_list) {
        this.comment_list = comment_list;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFile(List<String> file) {
        this.file = file;
    }

    public void setGw_headico(String gw_headico) {
        this.gw_headico = gw_headico;
    }

    public void setGw_name(String gw_name) {
        this.gw_name = gw_name;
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

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLookshuliang(String lookshuliang) {
        this.lookshuliang = lookshuliang;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The parameter name play differs from the field isPlay, so the bare assignment writes the
     * field.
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

    public void setRead_time(String read_time) {
        this.read_time = read_time;
    }

    public void setReader_id(String reader_id) {
        this.reader_id = reader_id;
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

    public void setStudent_dt(String student_dt) {
        this.student_dt = student_dt;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setSyl_name(String syl_name) {
        this.syl_name = syl_name;
    }

    public void setSyllabus_id(String syllabus_id) {
        this.syllabus_id = syllabus_id;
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

    public void setUid(String uid) {
        this.uid = uid;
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
