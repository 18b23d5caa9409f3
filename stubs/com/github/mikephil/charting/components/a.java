package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's AxisBase (obfuscated name): an axis's settings, taken and
 * dropped, as the plain chart draws no axes.
 */
public class a {

    public void a(boolean enabled) {
    }

    public void a(int textColor) {
    }

    public void a(float textSize) {
    }

    public void a(int labelCount, boolean force) {
    }

    public void c(int axisLineColor) {
    }

    public void c(boolean drawGridLines) {
    }

    public void d(int gridColor) {
    }

    public void d(boolean drawAxisLine) {
    }

    public void e(boolean drawLabels) {
    }

    public void h(float axisMinimum) {
    }

    public void i(float granularity) {
    }
}
