/*
 * Mutable holder for a single label string, given at construction and replaceable later.
 */
package com.minotor.app.event;

public class LabelHolder {

    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
