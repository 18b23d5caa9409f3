package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's YAxis: a vertical axis, with AxisBase's settings.
 */
public class YAxis extends AxisBase {
}
