package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's Legend: its form and text colour; the plain
 * chart draws no legend.
 */
public class Legend {

    public void setForm(LegendForm form) {
    }

    public void setTextColor(int textColor) {
    }

    public enum LegendForm {
        NONE
    }
}
