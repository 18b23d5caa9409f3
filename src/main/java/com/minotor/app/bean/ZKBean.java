/*
 * Holds a read-only id, a settable name and a select flag that starts false until setSelect
 * changes it.
 */
package com.minotor.app.bean;

public class ZKBean {
    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
