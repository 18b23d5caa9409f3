/*
 * Holds a count and a list of Data entries. Each entry has id, name, nickname, headico,
 * student_dt, memo and a list of image strings, all read-only.
 */
package com.minotor.app.bean;

import java.util.List;

public class MyCollectionTaskBean {
    private int count;
    private List<Data> list;

    public int getCount() {
        return count;
    }

    public List<Data> getList() {
        return list;
    }

    public static class Data {
        private String id;
        private String name;
        private String nickname;
        private String headico;
        private String student_dt;
        private String memo;
        /**
         * images may be null or empty, so callers must handle both cases before indexing into it.
         */
        private List<String> images;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadico() {
            return headico;
        }

        public String getStudent_dt() {
            return student_dt;
        }

        public String getMemo() {
            return memo;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
