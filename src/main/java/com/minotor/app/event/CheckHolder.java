/*
 * Mutable holder for one boolean selection flag, given at construction and changeable later.
 */
package com.minotor.app.event;

public class CheckHolder {
    private boolean selected;

    public CheckHolder(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
