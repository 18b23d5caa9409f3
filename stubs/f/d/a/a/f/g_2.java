package f.d.a.a.f;

import com.github.mikephil.charting.data.Entry;

import f.d.a.a.m.l;

/**
 * Stand-in for the chart library's IValueFormatter (obfuscated name): the label of a data value.
 */
public interface g_2 {
    String a(float value, Entry entry, int dataSetIndex, l viewPortHandler);
}
