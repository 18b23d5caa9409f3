/*
 * One history entry with seven read-only Strings, among them classmat_id, starttm, endtm,
 * viedowpath and work_file. The times are text, so ordering entries by time means parsing starttm
 * and endtm first.
 */
package com.minotor.app.bean;

public class CourseVipHistoryBean {
    private String id;
    private String name;
    private String classmat_id;
    private String starttm;
    private String endtm;
    private String viedowpath;
    private String work_file;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassmat_id() {
        return classmat_id;
    }

    public String getStarttm() {
        return starttm;
    }

    public String getEndtm() {
        return endtm;
    }

    public String getViedowpath() {
        return viedowpath;
    }

    public String getWork_file() {
        return work_file;
    }
}
