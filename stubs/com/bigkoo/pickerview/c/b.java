package com.bigkoo.pickerview.c;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * Stand-in for the picker library's TimePickerBuilder (obfuscated name): button colours of a date
 * picker.
 */
public class b {
    private final Context context;
    private final OnTimeSelectListener listener;
    private int submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF;

    public b(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public b i(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public b c(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerView a() {
        return new TimePickerView(context, listener, submitColor, cancelColor);
    }
}
