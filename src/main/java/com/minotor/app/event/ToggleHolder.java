/*
 * Mutable holder for one boolean active flag, set at construction and changeable.
 */
package com.minotor.app.event;

public class ToggleHolder {
    private boolean active;

    public ToggleHolder(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
