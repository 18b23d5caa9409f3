/*
 * Shows the platform's DatePicker inside a Dialog rather than the library's own wheel views.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for the picker library's TimePickerView: a bottom dialog with the
 * platform's DatePicker; submit calls the listener with the chosen date.
 */
public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final int submitColor, cancelColor;

    public TimePickerView(Context context, OnTimeSelectListener listener, int submitColor, int cancelColor) {
        this.context = context;
        this.listener = listener;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    /** Shows the picker. */
    public void show() {
        final DatePicker picker = new DatePicker(context);
        OptionsPickerView.show(context, "", "确定", "取消", submitColor, cancelColor, picker, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                listener.onTimeSelect(c.getTime(), v);
            }
        });
    }
}
