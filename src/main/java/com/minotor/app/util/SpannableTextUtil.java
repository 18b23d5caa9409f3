package com.minotor.app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.minotor.app.R;

/**
 * Builds the likes line of a work: a coloured label, the names each followed by "、" (the caller
 * drops the last one), then "等N人" in bold when not every liker is named.
 */
public class SpannableTextUtil {

    /** The label in the app colour, then a space. */
    public static void appendTitle(Context context, String label, SpannableStringBuilder builder) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
    }

    public static void appendLabel(Context context, String label, SpannableStringBuilder builder) {
        appendTitle(context, label, builder);
    }

    public static void appendColored(Context context, String label, SpannableStringBuilder builder) {
        appendTitle(context, label, builder);
    }

    public static void appendName(String name, SpannableStringBuilder builder) {
        builder.append(name).append("、");
    }

    public static void appendPlain(String name, SpannableStringBuilder builder) {
        appendName(name, builder);
    }

    /** "等" and the count text in bold, e.g. "等5人". */
    public static void appendText(String count, SpannableStringBuilder builder) {
        builder.append("等");
        int start = builder.length();
        builder.append(count);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void appendHighlight(String count, SpannableStringBuilder builder) {
        appendText(count, builder);
    }
}
