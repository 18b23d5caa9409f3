package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for the chart library's XAxis: an axis with a position and a label
 * formatter.
 */
public class XAxis extends AxisBase {

    public void setPosition(XAxisPosition position) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
    }

    public enum XAxisPosition {
        TOP, BOTTOM
    }
}
