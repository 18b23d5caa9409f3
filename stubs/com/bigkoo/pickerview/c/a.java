package com.bigkoo.pickerview.c;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * Stand-in for the picker library's OptionsPickerBuilder (obfuscated name): title, button texts
 * and colours of an options picker.
 */
public class a {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "", submitText = "确定", cancelText = "取消";
    private int submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF;

    public a(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public a c(String title) {
        this.title = title;
        return this;
    }

    public a b(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public a a(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public a i(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public a c(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public <T> com.bigkoo.pickerview.view.OptionsPickerView<T> a() {
        return new com.bigkoo.pickerview.view.OptionsPickerView<>(context, listener, title, submitText, cancelText, submitColor, cancelColor);
    }
}
