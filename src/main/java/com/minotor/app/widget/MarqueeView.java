/*
 * Holds one single-line TextView per message inside the flipper. startWithList rebuilds them all,
 * and the flipper's own timer swaps them using the slide animations set in the constructor. The
 * click listener is read when a tap happens, so it may be set before or after the messages.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One line of news at a time: the messages roll upward in turn every three seconds, and a tap
 * reports the message showing.
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Milliseconds: 3000 between flips, 500 for each slide.
     */
    private static final int INTERVAL = 3000, ANIM_DURATION = 500;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming line rises from one own height below into place, and the outgoing one
        // leaves by one height upward, so both move up together.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Values are fractions of the child's own size; only Y moves.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /** Shows these messages, starting with the first; more than one starts the rolling. */
    public void startWithList(List<? extends CharSequence> list) {
        // Stopping and clearing first lets a later call replace the messages without leaving old
        // lines or a running timer.
        stopFlipping();
        removeAllViews();
        int count = list == null ? 0 : list.size();
        for (int i = 0; i < count; i++) {
            // The index in the list, captured separately for each view's click handler.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(list.get(i));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With zero or one message no timer runs, so a single line stays still.
        if (count > 1) {
            startFlipping();
        }
    }

    public void setMessages(List<? extends CharSequence> list) {
        startWithList(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
