package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.c_2;
import com.github.mikephil.charting.components.e_2;
import com.github.mikephil.charting.components.i_2;
import com.github.mikephil.charting.components.j_2;
import com.github.mikephil.charting.data.n;

/**
 * Stand-in for the chart library's LineChart: holds its data, axes, legend and description, and
 * draws the line plainly (points, line and value labels; no axes).
 */
public class LineChart extends View {
    private final i_2 xAxis = new i_2();
    private final j_2 axisLeft = new j_2(), axisRight = new j_2();
    private final e_2 legend = new e_2();
    private n data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public i_2 getXAxis() {
        return xAxis;
    }

    public j_2 getAxisLeft() {
        return axisLeft;
    }

    public j_2 getAxisRight() {
        return axisRight;
    }

    public e_2 getLegend() {
        return legend;
    }

    /** The plain chart draws no description. */
    public void setDescription(c_2 description) {
    }

    public void setData(n data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data != null) {
            float d = getResources().getDisplayMetrics().density, pad = 16 * d;
            data.draw(canvas, getPaddingLeft() + pad, getPaddingTop() + pad,
                    getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad, d);
        }
    }
}
