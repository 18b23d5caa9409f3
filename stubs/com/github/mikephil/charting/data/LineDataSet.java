package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart library's LineDataSet: the points of one line and its
 * fill, circle and line settings (the label goes unused: the plain chart draws no legend).
 */
public class LineDataSet {
    final List<Entry> entries;
    int fillColor = 0xFF888888, circleColor = 0xFF888888;
    float lineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    /** The line and area colour. */
    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }
}
