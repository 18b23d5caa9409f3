package com.minotor.app.bean;

import java.util.List;
import java.util.Map;

public class OccupationSubjectListBean {
    private List<OccupationSubjectBean> list;
    private Map<String, String>;

    public List<OccupationSubjectBean> getList() {
        return list;
    }

    public void setString>(Map<String, String>) {
        this.String> = String>;
    }
}
