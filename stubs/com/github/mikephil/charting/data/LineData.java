package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * Stand-in for the chart library's LineData: a line data set and how its values
 * are labelled. The chart draws it plainly through draw.
 */
public class LineData {
    final LineDataSet set;
    boolean drawValues = true;
    float valueTextSize = 9f;
    int valueTextColor = 0xFF000000;
    IValueFormatter formatter;

    public LineData(LineDataSet set) {
        this.set = set;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    /** Value text size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** Draws the line into left..right, top..bottom; the y range runs from 0 (or the lowest value) to the highest. */
    public void draw(Canvas canvas, float left, float top, float right, float bottom, float density) {
        if (set.entries.isEmpty()) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = -Float.MAX_VALUE;
        for (Entry e : set.entries) {
            minX = Math.min(minX, e.x);
            maxX = Math.max(maxX, e.x);
            minY = Math.min(minY, e.y);
            maxY = Math.max(maxY, e.y);
        }
        float sx = (right - left) / Math.max(1e-6f, maxX - minX), sy = (bottom - top) / Math.max(1e-6f, maxY - minY);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(set.lineWidth * density);
        // The line takes the set's fill colour, whereas in the library the line uses the set's
        // colour and the fill colour only paints the area under a filled line.
        line.setColor(set.fillColor);
        Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        dot.setColor(set.circleColor);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(valueTextColor);
        text.setTextSize(valueTextSize * density);
        text.setTextAlign(Paint.Align.CENTER);
        Path path = new Path();
        for (int i = 0; i < set.entries.size(); i++) {
            Entry e = set.entries.get(i);
            float px = set.entries.size() == 1 ? (left + right) / 2 : left + (e.x - minX) * sx;
            float py = bottom - (e.y - minY) * sy;
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
            canvas.drawCircle(px, py, 3 * density, dot);
            if (drawValues) {
                // The formatter gets a null ViewPortHandler here, whereas the library passes its
                // chart's view port handler.
                String label = formatter != null ? formatter.getFormattedValue(e.y, e, 0, null) : String.valueOf(e.y);
                canvas.drawText(label, px, py - 5 * density, text);
            }
        }
        canvas.drawPath(path, line);
    }
}
