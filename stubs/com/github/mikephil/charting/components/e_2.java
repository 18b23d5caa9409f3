package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's Legend (obfuscated name): its form and text colour.
 */
public class e_2 {
    c_2 form = c_2.NONE;
    int textColor = 0xFF000000;

    public void a(c_2 form) {
        this.form = form;
    }

    public void a(int textColor) {
        this.textColor = textColor;
    }

    public enum c_2 {
        NONE
    }
}
