/*
 * Mutable holder for one boolean enabled flag, set at construction and changeable.
 */
package com.minotor.app.event;

public class FlagHolder {
    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
