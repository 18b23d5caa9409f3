/*
 * Draws its wheels with the platform's NumberPicker inside a Dialog, unlike the library, which
 * uses its own WheelView and by default adds the picker to the activity's decor view.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the picker library's OptionsPickerView: a bottom dialog with up to
 * three linked wheels (the platform's NumberPicker) and cancel / submit buttons; submit calls the
 * listener with the chosen positions.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title, submitText, cancelText;
    private final int submitColor, cancelColor;
    private List<T> level1 = new ArrayList<>();
    private List<List<T>> level2;
    private List<List<List<T>>> level3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, String submitText, String cancelText, int submitColor, int cancelColor) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    /** One column. */
    public void setPicker(List<T> options) {
        setPicker(options, null, null);
    }

    /** Three linked columns: the second and third depend on the choice in the ones before. */
    public void setPicker(List<T> options1, List<? extends List<T>> options2, List<? extends List<? extends List<T>>> options3) {
        level1 = options1;
        level2 = options2 == null ? null : new ArrayList<List<T>>(options2);
        level3 = null;
        if (options3 != null) {
            level3 = new ArrayList<>();
            for (List<? extends List<T>> l : options3) {
                level3.add(new ArrayList<List<T>>(l));
            }
        }
    }

    /** Shows the picker. */
    public void show() {
        // Each call builds new wheels that start on the first item of each column, so an earlier
        // choice is not shown again, unlike the library, which builds its wheels once and keeps
        // their positions between shows.
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker p1 = wheel(wheels), p2 = level2 == null ? null : wheel(wheels), p3 = level3 == null ? null : wheel(wheels);
        fill(p1, level1);
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == p1 && p2 != null) {
                    fill(p2, pick(level2, p1.getValue()));
                }
                if (p3 != null) {
                    fill(p3, pick(pick(level3, p1.getValue()), p2.getValue()));
                }
            }
        };
        p1.setOnValueChangedListener(relink);
        if (p2 != null) {
            p2.setOnValueChangedListener(relink);
            relink.onValueChange(p1, 0, 0);
        }
        show(context, title, submitText, cancelText, submitColor, cancelColor, wheels, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionsSelect(p1.getValue(), p2 == null ? 0 : p2.getValue(), p3 == null ? 0 : p3.getValue(), v);
            }
        });
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, -2, 1));
        return picker;
    }

    private static <X> List<X> pick(List<List<X>> lists, int index) {
        return lists == null || index >= lists.size() ? new ArrayList<X>() : lists.get(index);
    }

    private static void fill(NumberPicker picker, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
    }

    /** A bottom dialog: cancel, title and submit above the body; submit runs onSubmit, both close it. */
    static void show(Context context, String title, String submitText, String cancelText, int submitColor, int cancelColor,
                     View body, final View.OnClickListener onSubmit) {
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        cancel.setTextColor(cancelColor);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText(submitText);
        submit.setTextColor(submitColor);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        root.addView(bar);
        root.addView(body);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(-1, -2);
        }
        dialog.show();
    }
}
