/*
 * Wraps a reply of an int code, a msg and a list of DataBean labels, each an int id with a name;
 * only the labels have setters.
 */
package com.minotor.app.bean;

import java.util.List;

public class WorksLabelBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static and mutable, so label entries can be built or edited apart from the wrapper.
     */
    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
