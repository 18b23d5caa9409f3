package com.minotor.app.bean;

import java.util.List;

public class AuditionListBean {
    private String name;
    private String filepath;
    private List<AuditionList> list;

    public String getName() {
        return name;
    }

    public String getFilepath() {
        return filepath;
    }

    public List<AuditionList> getList() {
        return list;
    }

    public static class AuditionList {
    }
}
