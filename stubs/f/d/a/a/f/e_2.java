package f.d.a.a.f;

import com.github.mikephil.charting.components.a;

/**
 * Stand-in for the chart library's IAxisValueFormatter (obfuscated name): the label of an axis
 * value.
 */
public interface e_2 {
    String a(float value, a axis);
}
