package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's Entry: one point.
 */
public class Entry {
    final float x, y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
