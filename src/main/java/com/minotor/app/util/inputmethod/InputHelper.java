/*
 * Shows or hides the soft keyboard for a given EditText through the system InputMethodManager.
 * Both show methods do the same thing.
 */
package com.minotor.app.util.inputmethod;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard for one input field.
 */
public class InputHelper {

    /** Focuses the field and opens the keyboard on it. */
    public static void showKeyboard(EditText editText, Context context) {
        // A field that is not focusable would refuse requestFocus, so both flags are set first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(EditText editText, Context context) {
        showKeyboard(editText, context);
    }

    public static void hideKeyboard(EditText editText, Context context) {
        // The field's window token selects the window whose keyboard is closed.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
