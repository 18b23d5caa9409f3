package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's YAxis (obfuscated name): an axis with a top spacing.
 */
public class j_2 extends a {

    /** Space above the highest value, in percent of the range. */
    public void j(float spaceTop) {
    }
}
