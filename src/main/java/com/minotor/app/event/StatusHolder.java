/*
 * Mutable holder for one boolean checked flag, set at construction and changeable later.
 */
package com.minotor.app.event;

public class StatusHolder {
    private boolean checked;

    public StatusHolder(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
