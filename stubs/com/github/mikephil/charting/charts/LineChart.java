package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * Stand-in for the chart library's LineChart: holds its data, axes, legend and description, and
 * draws the line plainly (points, line and value labels; no axes).
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** The plain chart draws no description. */
    public void setDescription(Description description) {
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the view stays blank, whereas the library's chart writes its no-data text
        // in the middle.
        if (data != null) {
            float d = getResources().getDisplayMetrics().density, pad = 16 * d;
            data.draw(canvas, getPaddingLeft() + pad, getPaddingTop() + pad,
                    getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad, d);
        }
    }
}
