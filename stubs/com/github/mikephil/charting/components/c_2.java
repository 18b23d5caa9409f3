package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's Description (obfuscated name): whether the chart shows its
 * description.
 */
public class c_2 {
    boolean enabled = true;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }
}
