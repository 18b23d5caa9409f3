package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Stand-in for the soft keyboard helper that the live-class SDK bundles.
 */
public class KeyboardUtils {

    public static void showSoftInput(View view) {
        // Before requesting focus, the bundled helper makes the view focusable and focusable in
        // touch mode. This stub does not, so a view that cannot take focus gets none here.
        view.requestFocus();
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
