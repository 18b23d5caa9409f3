/*
 * An entry with an id and a name. Unlike ArticleListHomeBean, every field has a setter, so callers
 * can build entries themselves; selection is a plain flag they set.
 */
package com.minotor.app.bean;

public class CourseListHomeBean {
    private String id;
    private String name;
    private boolean selection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
