package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's AxisBase: an axis's settings, taken and dropped, as the plain
 * chart draws no axes.
 */
public class AxisBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int textColor) {
    }

    public void setTextSize(float textSize) {
    }

    public void setLabelCount(int labelCount, boolean force) {
    }

    public void setAxisLineColor(int axisLineColor) {
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
    }

    public void setGridColor(int gridColor) {
    }

    /** Grid line width in dp. */
    public void setGridLineWidth(float gridLineWidth) {
    }

    public void setDrawGridLines(boolean drawGridLines) {
    }

    public void setDrawLabels(boolean drawLabels) {
    }

    public void setAxisMinimum(float axisMinimum) {
    }

    public void setGranularity(float granularity) {
    }
}
