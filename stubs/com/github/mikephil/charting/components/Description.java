package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's Description: whether the chart shows its
 * description; the plain chart draws none.
 */
public class Description {

    public void setEnabled(boolean enabled) {
    }
}
