package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's Legend (obfuscated name): its form and text colour; the plain
 * chart draws no legend.
 */
public class e_2 {

    public void a(c_2 form) {
    }

    public void a(int textColor) {
    }

    public enum c_2 {
        NONE
    }
}
