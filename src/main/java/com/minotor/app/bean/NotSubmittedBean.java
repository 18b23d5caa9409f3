/*
 * Holds an int count and a list of NotDate rows, each made of eight string fields with plain
 * getters and setters. count and the list are set independently, so count is not computed from the
 * list and may differ from its size.
 */
package com.minotor.app.bean;

import java.util.List;

public class NotSubmittedBean {
    /**
     * Reads 0 when never set, while list reads null.
     */
    private int count;
    private List<NotDate> list;

    public int getCount() {
        return count;
    }

    public List<NotDate> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<NotDate> list) {
        this.list = list;
    }

    /**
     * Inner (non-static) class, so a NotDate is created through an enclosing NotSubmittedBean and
     * holds a reference to it.
     */
    public class NotDate {
        private String classmat_id;
        private String context;
        /**
         * downtime and lastfinisheddt are stored as strings without parsing, so comparing them as
         * times is left to the caller.
         */
        private String downtime;
        private String file;
        private String homework_id;
        private String id;
        private String lastfinisheddt;
        private String name;


        public String getClassmat_id() {
            return classmat_id;
        }

        public String getContext() {
            return context;
        }

        public String getDowntime() {
            return downtime;
        }

        public String getFile() {
            return file;
        }

        public String getHomework_id() {
            return homework_id;
        }

        public String getId() {
            return id;
        }

        public String getLastfinisheddt() {
            return lastfinisheddt;
        }

        public String getName() {
            return name;
        }

        public void setClassmat_id(String classmat_id) {
            this.classmat_id = classmat_id;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setDowntime(String downtime) {
            this.downtime = downtime;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setHomework_id(String homework_id) {
            this.homework_id = homework_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastfinisheddt(String lastfinisheddt) {
            this.lastfinisheddt = lastfinisheddt;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
