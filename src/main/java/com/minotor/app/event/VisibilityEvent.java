/*
 * Carries one boolean visible flag, set at construction and changeable through its setter.
 */
package com.minotor.app.event;

public class VisibilityEvent {
    private boolean visible;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
