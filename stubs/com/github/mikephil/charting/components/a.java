package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's AxisBase (obfuscated name): an axis's settings. The plain chart
 * keeps them and draws no axes.
 */
public class a {
    boolean enabled = true, drawGridLines = true, drawAxisLine = true, drawLabels = true, forceLabelCount;
    int textColor = 0xFF000000, axisLineColor = 0xFF888888, gridColor = 0xFFCCCCCC, labelCount = 6;
    float textSize = 10f, axisMinimum, granularity = 1f;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public void a(int textColor) {
        this.textColor = textColor;
    }

    /** Text size in dp. */
    public void a(float textSize) {
        this.textSize = textSize;
    }

    public void a(int labelCount, boolean force) {
        this.labelCount = labelCount;
        forceLabelCount = force;
    }

    public void c(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void c(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void d(int gridColor) {
        this.gridColor = gridColor;
    }

    public void d(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void e(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void h(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void i(float granularity) {
        this.granularity = granularity;
    }
}
