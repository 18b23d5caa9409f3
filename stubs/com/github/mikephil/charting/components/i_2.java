package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for the chart library's XAxis (obfuscated name): an axis with a position and a label
 * formatter.
 */
public class i_2 extends a {

    public void a(a position) {
    }

    public void a(IAxisValueFormatter formatter) {
    }

    public enum a {
        TOP, BOTTOM
    }
}
