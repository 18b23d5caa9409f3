/*
 * Pairs an id and a name with a selection flag; the id and name setters return this so calls can
 * be chained, while setSelection returns nothing.
 */
package com.minotor.app.bean;

public class IDNameBean {
    private boolean selection;
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public IDNameBean setId(String id) {
        this.id = id;
        return this;
    }

    public IDNameBean setName(String name) {
        this.name = name;
        return this;
    }
    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
