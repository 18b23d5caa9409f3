/*
 * Keeps the full text in myText and the line limit, and every change schedules apply() on the
 * view's queue, where it runs after layout. apply() measures with StaticLayout at the content
 * width and then picks one of three forms: truncated with the unfold label, whole with the retract
 * label, or plain. foldLines keeps the first limit ever set and decides when the retract label
 * appears.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

/**
 * A text shown in at most maxShowLines lines. Longer text ends in "...全文"; once the limit is
 * raised past the first one set and a retract listener is given, the whole text ends in "收起".
 * Tapping either label calls its listener, which sets the text and limit it wants.
 */
public class ShowAllTextView extends AppCompatTextView {
    private static final String ALL = "全文", RETRACT = "收起";
    private CharSequence myText = "";
    private int maxShowLines = Integer.MAX_VALUE;
    /**
     * Stays at -1 until the first setMaxShowLines call.
     */
    private int foldLines = -1;
    private ClickableLinkSpan.OnLinkClickListener allListener, retractListener;
    /**
     * A single instance, so removeCallbacks can drop a pending run.
     */
    private final Runnable applyRunnable = new Runnable() {
        @Override
        public void run() {
            apply();
        }
    };

    public ShowAllTextView(Context context) {
        this(context, null);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /** Shows the whole text now; the limit is applied once the view has its width. */
    public void setMyText(CharSequence text) {
        myText = text == null ? "" : text;
        // The text is shown whole at once, and trimmed later when apply() runs.
        setText(myText);
        schedule();
    }

    public void setMaxShowLines(int lines) {
        // Only the first call is recorded.
        if (foldLines < 0) {
            foldLines = lines;
        }
        maxShowLines = lines;
        schedule();
    }

    public void setOnAllSpanClickListener(ClickableLinkSpan.OnLinkClickListener listener) {
        allListener = listener;
    }

    public void setOnRetractSpanClickListener(ClickableLinkSpan.OnLinkClickListener listener) {
        retractListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width wraps lines differently, so the form is recomputed; a change in height alone
        // is ignored.
        if (w != oldw) {
            schedule();
        }
    }

    private void schedule() {
        // Several changes within one pass lead to a single apply().
        removeCallbacks(applyRunnable);
        post(applyRunnable);
    }

    private void apply() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The view has no width yet; onSizeChanged schedules again once it does.
        if (width <= 0) {
            return;
        }
        Layout full = layout(myText, width);
        int lines = full.getLineCount();
        // A limit of zero or less counts as no limit.
        if (lines > maxShowLines && maxShowLines > 0) {
            CharSequence head = myText.subSequence(0, full.getLineEnd(maxShowLines - 1));
            // Drops one character at a time until the text plus "...全文" fits in the limit; it can
            // end up empty.
            while (head.length() > 0
                    && layout(new SpannableStringBuilder(head).append("...").append(ALL), width).getLineCount() > maxShowLines) {
                head = head.subSequence(0, head.length() - 1);
            }
            setText(label(new SpannableStringBuilder(head).append("..."), ALL, allListener));
        } else if (retractListener != null && lines > foldLines && foldLines > 0) {
            setText(label(new SpannableStringBuilder(myText).append(" "), RETRACT, retractListener));
        } else {
            setText(myText);
        }
    }

    private SpannableStringBuilder label(SpannableStringBuilder builder, String label,
                                         ClickableLinkSpan.OnLinkClickListener listener) {
        // The span covers only the label, not the text before it.
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableLinkSpan(getContext(), listener), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Uses the view's own paint, line spacing and font padding, so the line breaks match what the
     * TextView draws.
     */
    private Layout layout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
