package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart library's LineDataSet (obfuscated name): the points of one line, its
 * label, and its fill, circle and line settings.
 */
public class o {
    final List<Entry> entries;
    final String label;
    int fillColor = 0xFF888888, circleColor = 0xFF888888;
    float lineWidth = 1f;

    public o(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** The line and area colour. */
    public void i(int color) {
        fillColor = color;
    }

    public void m(int color) {
        circleColor = color;
    }

    /** Line width in dp. */
    public void h(float width) {
        lineWidth = width;
    }
}
