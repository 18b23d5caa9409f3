package com.minotor.app.bean;

import java.util.List;

public class DemandBean {
    private int code;
    private String msg;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String name;
        private String photofile;
        private String videofile;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhotofile() {
            return photofile;
        }

        public String getVideofile() {
            return videofile;
        }
    }
}
