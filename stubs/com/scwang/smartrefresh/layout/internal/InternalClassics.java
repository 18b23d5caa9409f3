/*
 * Shows only a spinner and a line of status text, with no arrow or last-update time, unlike the
 * library's classic header.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library's InternalClassics, what ClassicsHeader and
 * ClassicsFooter share: a spinner and a line of text. SmartRefreshLayout marks "released far
 * enough" with setSelected and "working" with setActivated; the text follows.
 */
public abstract class InternalClassics extends LinearLayout {
    private final TextView title;
    protected final ProgressBar progress;
    private final String idle, released, working;

    protected InternalClassics(Context context, AttributeSet attrs, String idle, String released, String working) {
        super(context, attrs);
        this.idle = idle;
        this.released = released;
        this.working = working;
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        int size = (int) (20 * density);
        addView(progress, new LayoutParams(size, size));
        title = new TextView(context);
        addView(title, new LayoutParams(-2, -2));
        update();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        update();
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        update();
    }

    private void update() {
        if (title == null) {
            return;
        }
        progress.setVisibility(isActivated() ? VISIBLE : GONE);
        title.setText(isActivated() ? working : isSelected() ? released : idle);
    }
}
