package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's Description (obfuscated name): whether the chart shows its
 * description; the plain chart draws none.
 */
public class c_2 {

    public void a(boolean enabled) {
    }
}
