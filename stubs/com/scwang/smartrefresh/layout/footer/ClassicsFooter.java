package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.b.f_2;

/**
 * Stand-in for the pull-to-refresh library's ClassicsFooter: a spinner and a line of text below the
 * content. SmartRefreshLayout marks "released far enough" with setSelected and "loading" with
 * setActivated.
 */
public class ClassicsFooter extends LinearLayout implements f_2 {
    private final TextView title;
    private final ProgressBar progress;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        addView(progress);
        title = new TextView(context);
        addView(title, new LayoutParams(-2, -2));
        d(20);
        update();
    }

    /** Sets the spinner's size in dp. */
    public ClassicsFooter d(float sizeDp) {
        int px = (int) (sizeDp * getResources().getDisplayMetrics().density);
        progress.setLayoutParams(new LayoutParams(px, px));
        return this;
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
        title.setText(isActivated() ? "正在加载..." : isSelected() ? "释放立即加载" : "上拉加载更多");
    }
}
