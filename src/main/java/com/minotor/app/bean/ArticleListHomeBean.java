/*
 * An entry with an id and a title. selection is the only field with a setter, so it is the only
 * state a caller can change on an entry.
 */
package com.minotor.app.bean;

public class ArticleListHomeBean {
    private String id;
    private String title;
    private boolean selection;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
