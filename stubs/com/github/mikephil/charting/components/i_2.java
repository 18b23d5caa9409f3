package com.github.mikephil.charting.components;

import f.d.a.a.f.e_2;

/**
 * Stand-in for the chart library's XAxis (obfuscated name): an axis with a position and a label
 * formatter.
 */
public class i_2 extends a {

    public void a(a position) {
    }

    public void a(e_2 formatter) {
    }

    public enum a {
        TOP, BOTTOM
    }
}
