/*
 * Renders text either collapsed to a line limit, cut with "..." and followed by a clickable expand
 * label, or in full followed by a clickable collapse label. setContent stores the text and the
 * mode, and refresh picks the matching path. Cutting needs the view's width, so rendering waits
 * for onMeasure while no width is known. Both paths measure candidate strings with StaticLayout.
 * They set the plain text and then append the label span, and LinkMovementMethod makes the label
 * clickable.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.minotor.app.R;

public class ExpandTextView extends AppCompatTextView {

    private String fullText;
    private int viewWidth;
    private int collapsedMaxLines;
    private SpannableString expandSpannable;
    private SpannableString collapseSpannable;
    private String expandLabel;
    private String collapseLabel;
    /**
     * Holds a color resource id, resolved through getResources().getColor on each label redraw, so
     * setLabelTextColor expects an id and not a color value.
     */
    private int labelColor; // labelTextColor
    /**
     * Stays true until a refresh has run with a known width after setContent; onMeasure uses it to
     * render once per content change.
     */
    private boolean pendingLayout;

    private boolean collapsed;


    /**
     * Uses super.setMaxLines so that the override below does not overwrite collapsedMaxLines with
     * Integer.MAX_VALUE when expanding.
     */
    public void refresh() {
        if (collapsed) {
            super.setMaxLines(collapsedMaxLines);
            setCloseText(fullText);
        } else {
            super.setMaxLines(Integer.MAX_VALUE);
            setExpandText(fullText);
        }
    }

    public ExpandTextView(Context context) {
        super(context);

        this.fullText = "";
        this.viewWidth = 0;
        this.collapsedMaxLines = 2;
        this.expandSpannable = null;
        this.collapseSpannable = null;
        this.expandLabel = "[全文]";
        this.collapseLabel = "[收起]";
        this.labelColor = R.color.colorPrimary;
        this.pendingLayout = true;
        this.collapsed = true;
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.fullText = "";
        this.viewWidth = 0;
        this.collapsedMaxLines = 2;
        this.expandSpannable = null;
        this.collapseSpannable = null;
        this.expandLabel = "[全文]";
        this.collapseLabel = "[收起]";
        this.labelColor = R.color.colorPrimary;
        this.pendingLayout = true;
        this.collapsed = true;
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.fullText = "";
        this.viewWidth = 0;
        this.collapsedMaxLines = 2;
        this.expandSpannable = null;
        this.collapseSpannable = null;
        this.expandLabel = "[全文]";
        this.collapseLabel = "[收起]";
        this.labelColor = R.color.colorPrimary;
        this.pendingLayout = true;
        this.collapsed = true;
    }

    /**
     * Renders only while pendingLayout is set, so later measure passes do not repeat the
     * StaticLayout cutting.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.viewWidth = getMeasuredWidth();
        if (pendingLayout && viewWidth > 0) {
            refresh();
            this.pendingLayout = false;
        }
    }

    /**
     * Rebuilds only the label span; the visible text picks it up at the next refresh or label
     * click.
     */
    public void setCLOSELabelText(String label) {
        this.collapseLabel = label;
        createCollapseSpan();
    }

    public void setExpandLabelText(String label) {
        this.expandLabel = label;
        createExpandSpan();
    }

    public void setLabelTextColor(int color) {
        this.labelColor = color;
        createCollapseSpan();
        createExpandSpan();
    }

    /**
     * The limit given here also becomes the collapsed line count used by refresh and by the
     * collapse label.
     */
    @Override
    public void setMaxLines(int maxlines) {
        this.collapsedMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    private void createExpandSpan() {
        String text = this.expandLabel;
        this.expandSpannable = new SpannableString(text);
        // Expands in place without touching the collapsed field, so a later refresh returns to the
        // mode last passed to setContent.
        expandSpannable.setSpan(new NoCopyClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
                setExpandText(fullText);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                @SuppressWarnings("deprecation")
                int color = getResources().getColor(labelColor);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE | Spannable.SPAN_MARK_MARK);
    }

    private void createCollapseSpan() {
        String text = this.collapseLabel;
        this.collapseSpannable = new SpannableString(text);
        collapseSpannable.setSpan(new NoCopyClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ExpandTextView.super.setMaxLines(collapsedMaxLines);
                setCloseText(fullText);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                @SuppressWarnings("deprecation")
                int color = getResources().getColor(labelColor);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE | Spannable.SPAN_MARK_MARK);
    }

    // Clickable span that is not copied along with the text
    public static class NoCopyClickSpan extends ClickableSpan implements NoCopySpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }

        @Override
        public void onClick(@NonNull View widget) {
        }
    }

    /**
     * Lays text out at the view's width minus horizontal padding. Before API 16 the line spacing
     * getters are unavailable, so the default multiplier and extra are used.
     */
    private Layout measureLayout(String text) {
        Layout layout;
        if (Build.VERSION.SDK_INT >= 16) {
            layout = new StaticLayout(text, getPaint(),
                    viewWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            layout = new StaticLayout(text, getPaint(),
                    viewWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        }
        return layout;
    }

    private void setCloseText(CharSequence text) {
        if (expandSpannable == null) {
            createExpandSpan();
        }

        this.fullText = text.toString();
        int maxLines;
        // On API 16 and later this reads the limit that was just set through super.setMaxLines.
        // getMaxLines returns -1 when no line limit is set, and in that case no cutting is done.
        if (Build.VERSION.SDK_INT >= 16) {
            maxLines = getMaxLines();
        } else {
            maxLines = this.collapsedMaxLines;
        }
        boolean changed = false;
        String newText = new StringBuilder(this.fullText).toString();
        if (maxLines != -1) {
            Layout layout = measureLayout(newText);
            if (layout.getLineCount() > maxLines) {
                int lineEnd = layout.getLineEnd(maxLines - 1);
                String str = fullText.substring(0, lineEnd).trim();
                // drop trailing characters until the text plus "..." and the expand label fits
                while (measureLayout(str + "..." + expandSpannable).getLineCount() > maxLines) {
                    // The loop stops once the string is empty, so it ends even when the label
                    // alone exceeds the allowed lines.
                    int lastSpace = str.length() - 1;
                    if (lastSpace == -1) {
                        break;
                    }
                    str = str.substring(0, lastSpace);
                }
                newText = str + "...";
                changed = true;
            }
        }
        // Plain text is set first and the span appended, so only the label is clickable. Text that
        // fits gets no label.
        setText(newText);
        if (changed) {
            append(expandSpannable);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setExpandText(String text) {
        if (collapseSpannable == null) {
            createCollapseSpan();
        }

        // The layout is measured on the parameter but the stored fullText is shown; both callers
        // pass fullText.
        String newText = this.fullText;
        Layout layout = measureLayout(text);
        String tempText = text + this.collapseLabel;
        // If appending the label would add a line, a line break is inserted so the whole label
        // starts on a new line instead of wrapping inside it. The collapse label is always
        // appended, even to short text.
        if (measureLayout(tempText).getLineCount() > layout.getLineCount()) {
            newText = this.fullText + "\n";
        }

        setText(newText);
        append(this.collapseSpannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setContent(String text, Boolean shouldCollapsed) {
        this.fullText = text;
        this.collapsed = shouldCollapsed;
        this.pendingLayout = true;
        // With a known width the text renders at once, but pendingLayout stays set, so the next
        // onMeasure renders it again and clears the flag.
        if (viewWidth > 0) {
            refresh();
        } else {
            // Not measured yet: show the plain text until onMeasure provides a width.
            setText(text);
        }
    }
}
