package com.bigkoo.pickerview.e;

import android.view.View;

/**
 * Stand-in for the picker library's OnOptionsSelectListener (obfuscated name): the chosen
 * position of each of the three columns.
 */
public interface e_2 {
    void a(int options1, int options2, int options3, View v);
}
