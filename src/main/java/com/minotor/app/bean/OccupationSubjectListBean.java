/*
 * Pairs a list of question entries with answer, a map from string keys to string values.
 */
package com.minotor.app.bean;

import java.util.List;
import java.util.Map;

public class OccupationSubjectListBean {
    private List<OccupationSubjectBean> list;
    private Map<String,String> answer;

    public List<OccupationSubjectBean> getList() {
        return list;
    }

    public Map<String,String> getAnswer() {
        return answer;
    }
}
