/*
 * Wraps a list of WorksDataBean items together with an int count, the same shape as
 * ResultCurriculumBean. Each item keeps identifiers, names, a memo and a list of image strings
 * behind plain getters and setters. The count is stored as given and is not updated by setList, so
 * it can differ from the list's size.
 */
package com.minotor.app.bean;

import java.util.List;

public class ResultWorksBean {

    private int count;
    private List<WorksDataBean> list;

    public int getCount() {
        return count;
    }

    public List<WorksDataBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<WorksDataBean> list) {
        this.list = list;
    }

    /**
     * Declared without static, so each WorksDataBean holds a hidden reference to the
     * ResultWorksBean it was created through and cannot be built without one, as in outer.new
     * WorksDataBean().
     */
    public class WorksDataBean {

        private String classmat_id;
        private String headico;
        private String homework_id;
        private String id;
        /**
         * The image list is kept by reference; setImages makes no copy, so changes the caller
         * makes to that list later remain visible through getImages.
         */
        private List<String> images;
        private String lookshuliang;
        private String memo;
        private String name;
        private String nickname;
        private String student_id;

        public String getClassmat_id() {
            return classmat_id;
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

        public List<String> getImages() {
            return images;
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

        public String getStudent_id() {
            return student_id;
        }

        public void setClassmat_id(String classmat_id) {
            this.classmat_id = classmat_id;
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

        public void setImages(List<String> images) {
            this.images = images;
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

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }
    }
}
