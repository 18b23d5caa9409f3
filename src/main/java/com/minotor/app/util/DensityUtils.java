package com.minotor.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * DisplayUtils (dpToPx, getScreenHeight, … inherited) with the dp, keyboard and study-time helpers
 * the screens call under this name.
 */
public class DensityUtils extends DisplayUtils {

    /** dp to whole pixels, as dpToPx. */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Opens the soft keyboard for whatever view has the focus, a dialog's input included. */
    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /** Closes the soft keyboard of the activity's window. */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * Study time in seconds as hours with one decimal, e.g. 5400 gives "1.5". A null value gives 0.
     */
    public static float toFloat(Long seconds) {
        if (seconds == null) {
            return 0f;
        }
        return Math.round(seconds / 360f) / 10f;
    }

    public static String format(long seconds) {
        return String.format(Locale.US, "%.1f", toFloat(seconds));
    }

    public static String formatHours(long seconds) {
        return format(seconds);
    }

    public static String toHours(long seconds) {
        return format(seconds);
    }
}
