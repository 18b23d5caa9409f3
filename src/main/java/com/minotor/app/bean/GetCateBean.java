/*
 * Category entry whose fields are all mutable. selection is an in-memory flag with a getter and
 * setter, and nothing here enforces that only one entry is selected.
 */
package com.minotor.app.bean;

public class GetCateBean {
    private String id;
    private String catename;
    private boolean selection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
