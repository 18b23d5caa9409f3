package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.b.g_2;

/**
 * Stand-in for the pull-to-refresh library's ClassicsHeader: a spinner and a line of text above the
 * content. SmartRefreshLayout marks "released far enough" with setSelected and "refreshing" with
 * setActivated.
 */
public class ClassicsHeader extends LinearLayout implements g_2 {
    private final TextView title;
    private final ProgressBar progress;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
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
        title.setText(isActivated() ? "正在刷新..." : isSelected() ? "释放立即刷新" : "下拉可以刷新");
    }
}
