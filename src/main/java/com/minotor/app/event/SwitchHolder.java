/*
 * Mutable holder for one boolean on/off flag, set at construction and changeable later.
 */
package com.minotor.app.event;

public class SwitchHolder {
    private boolean switchOn;

    public SwitchHolder(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public boolean getSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }
}
