package com.github.mikephil.charting.utils;

/**
 * Stand-in for the chart library's ViewPortHandler: handed to value formatters;
 * the plain chart keeps no view port state.
 */
public class ViewPortHandler {
}
