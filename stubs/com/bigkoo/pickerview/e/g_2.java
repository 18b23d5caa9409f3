package com.bigkoo.pickerview.e;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the picker library's OnTimeSelectListener (obfuscated name): the chosen date.
 */
public interface g_2 {
    void a(Date date, View v);
}
