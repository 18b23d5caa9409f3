/*
 * Read-only entry of eight strings: kc_name, classmat_name, teacher, context, file, total,
 * lastfinisheddt and jc_id. total and lastfinisheddt need parsing and a null check before numeric
 * or date use.
 */
package com.minotor.app.bean;

public class OperationalRequirementsBean {
    private String kc_name;
    private String classmat_name;
    private String teacher;
    private String context;
    private String file;
    private String total;
    private String lastfinisheddt;
    private String jc_id;

    public String getKc_name() {
        return kc_name;
    }

    public String getClassmat_name() {
        return classmat_name;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getContext() {
        return context;
    }

    public String getFile() {
        return file;
    }

    public String getTotal() {
        return total;
    }

    public String getLastfinisheddt() {
        return lastfinisheddt;
    }

    public String getJc_id() {
        return jc_id;
    }
}
