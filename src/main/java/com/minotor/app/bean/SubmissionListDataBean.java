/*
 * Describes one submission record: its files, ids, memo, time text, tag and a nested student
 * summary held in a Student object. Every member is a plain field accessor, and nothing checks
 * student_id against student_info.
 */
package com.minotor.app.bean;

import java.util.List;

public class SubmissionListDataBean  {
    private List<String> files;
    private String homework_id;
    private String id;
    private String memo;
    private String student_dt;
    private String student_id;
    /**
     * Stays null until setStudent_info is called, so a call such as getStudent_info().getName()
     * must check for null first.
     */
    private Student student_info;
    private String tag;

    /**
     * Returns the same list that was passed to setFiles, not a copy, so a change made through
     * either reference shows in the bean.
     */
    public List<String> getFiles() {
        return files;
    }

    public String getHomework_id() {
        return homework_id;
    }

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public String getStudent_dt() {
        return student_dt;
    }

    public String getStudent_id() {
        return student_id;
    }

    public Student getStudent_info() {
        return student_info;
    }

    public String getTag() {
        return tag;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public void setHomework_id(String homework_id) {
        this.homework_id = homework_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setStudent_dt(String student_dt) {
        this.student_dt = student_dt;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setStudent_info(Student student_info) {
        this.student_info = student_info;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Student is an inner class without static, so an instance can only be created with an
     * enclosing bean, as in bean.new Student().
     */
    public class Student {
        private String headico;
        private String name;

        public String getHeadico() {
            return headico;
        }

        public String getName() {
            return name;
        }

        public void setHeadico(String headico) {
            this.headico = headico;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
