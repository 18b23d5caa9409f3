package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the picker library's OnOptionsSelectListener: the chosen
 * position of each of the three columns.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
