/*
 * In this stub a pull is driven only by this view's own touch interception, and the content jumps
 * straight to its new offset, unlike the library, which also takes part in nested scrolling and
 * animates the header and footer open and closed.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DesignUtil;

/**
 * Stand-in for the pull-to-refresh library's SmartRefreshLayout: one content view with a header
 * above and a footer below. Pulling the content down past the header's height starts a refresh,
 * pulling it up past the footer's height starts a load-more; either calls the listener, and the
 * layout stays open until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private View header, footer, content;
    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true, enableLoadMore = true;
    /** What an AppBarLayout in the content allows (see DesignUtil). */
    private boolean coordinatorRefresh = true, coordinatorLoadMore = true;
    private boolean refreshing, loading;
    private int[] colorIds;
    private float downY, offset;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragging;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    /** Finds the header, footer and content among the children, and makes the missing header and footer. */
    private void ensureParts() {
        if (header != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = child;
            } else if (child instanceof RefreshFooter) {
                footer = child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = (View) (headerCreator != null ? headerCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext()));
            addView(header);
        }
        if (footer == null) {
            footer = (View) (footerCreator != null ? footerCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext()));
            addView(footer);
        }
        applyColors();
        if (content != null) {
            DesignUtil.checkCoordinatorLayout(content, new RefreshKernel() {
                @Override
                public RefreshLayout getRefreshLayout() {
                    return SmartRefreshLayout.this;
                }
            }, new CoordinatorLayoutListener() {
                @Override
                public void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore) {
                    coordinatorRefresh = enableRefresh;
                    coordinatorLoadMore = enableLoadMore;
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureParts();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child == content ? MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == header ? -child.getMeasuredHeight() : child == footer ? height : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        moveTo(offset);
    }

    private void moveTo(float y) {
        offset = y;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(y);
        }
        if (header != null && footer != null) {
            header.setSelected(y >= header.getHeight() && header.getHeight() > 0);
            footer.setSelected(-y >= footer.getHeight() && footer.getHeight() > 0);
        }
    }

    private boolean canPull(int direction) {
        if (refreshing || loading || content == null || content.canScrollVertically(-direction)) {
            return false;
        }
        return direction > 0 ? enableRefresh && coordinatorRefresh : enableLoadMore && coordinatorLoadMore;
    }

    /** Starts a pull once the finger has moved past the touch slop in a direction that may pull. */
    private void checkStart(MotionEvent ev) {
        float dy = ev.getY() - downY;
        int direction = dy > 0 ? 1 : -1;
        if (dragging == 0 && Math.abs(dy) > touchSlop && canPull(direction)) {
            dragging = direction;
            downY = ev.getY();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkStart(ev);
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStart(ev);
                if (dragging != 0) {
                    float dy = (ev.getY() - downY) / 2;
                    moveTo(dragging > 0 ? Math.max(0, dy) : Math.min(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging > 0 && header.isSelected()) {
                    startRefresh();
                } else if (dragging < 0 && footer.isSelected()) {
                    startLoadMore();
                } else if (dragging != 0) {
                    moveTo(0);
                }
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        ensureParts();
        refreshing = true;
        header.setActivated(true);
        moveTo(header.getHeight());
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        ensureParts();
        loading = true;
        footer.setActivated(true);
        moveTo(-footer.getHeight());
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        this.colorIds = colorIds;
        applyColors();
        return this;
    }

    private void applyColors() {
        if (header == null || footer == null || colorIds == null) {
            return;
        }
        if (colorIds.length > 0) {
            int background = ContextCompat.getColor(getContext(), colorIds[0]);
            header.setBackgroundColor(background);
            footer.setBackgroundColor(background);
        }
        if (colorIds.length > 1) {
            int text = ContextCompat.getColor(getContext(), colorIds[1]);
            tint(header, text);
            tint(footer, text);
        }
    }

    private static void tint(View v, int color) {
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(color);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tint(((ViewGroup) v).getChildAt(i), color);
            }
        }
    }

    /**
     * The content moves back at once here, unlike the library, which animates the header closed.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.setActivated(false);
        }
        if (!loading) {
            moveTo(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) {
            footer.setActivated(false);
        }
        if (!refreshing) {
            moveTo(0);
        }
        return this;
    }

    /**
     * The header opens and onRefresh is called at once here, unlike the library, which animates
     * the header open before the refresh starts.
     */
    @Override
    public boolean autoRefresh() {
        if (refreshing || loading || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * Only this view's own nested-scrolling flag changes here; with no nested-scroll callbacks in
     * this stub, nested scrolls from the content never start a pull, unlike the library.
     */
    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }
}
