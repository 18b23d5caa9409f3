/*
 * Mutable holder for a single text string, given at construction and replaceable later.
 */
package com.minotor.app.event;

public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
