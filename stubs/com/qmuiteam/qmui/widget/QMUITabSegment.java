/*
 * Keeps a list of tabs, each with its own TabView in a horizontal row, and redraws every label,
 * icon and badge from the Tab fields each time notifyDataChanged runs, so Tab setters show only
 * after that call. Selection goes through selectTab, which also moves a bound pager, and the
 * indicator bar is drawn after the row's children.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI kit's QMUITabSegment: a row of tabs (text, optional icons, a count or dot
 * badge), one selected at a time, with an indicator under the selected tab, selection and click
 * listeners, and optionally bound to a ViewPager.
 */
public class QMUITabSegment extends HorizontalScrollView {
    private final LinearLayout container;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private OnTabClickListener clickListener;
    private ViewPager pager;
    private int normalColor = Color.GRAY, selectedColor = Color.BLACK, selected = -1, mode = 1;
    private boolean hasIndicator = true;
    private Drawable indicator;
    private long lastClickTime;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the widget's own XML attributes, such as indicator, colours or mode. The UI
     * kit's QMUITabSegment takes these from attrs, but here only the setters change them.
     */
    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        container = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        addView(container, new LayoutParams(-1, -1));
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        notifyDataChanged();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        notifyDataChanged();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        container.invalidate();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        indicator = drawable;
        container.invalidate();
    }

    /** 0: tabs keep their own width and the row scrolls; 1: tabs share the width. */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataChanged();
    }

    public QMUITabSegment addTab(Tab tab) {
        tabs.add(tab);
        final int index = tabs.size() - 1;
        tab.view = new TabView(getContext());
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(index);
            }
        });
        container.addView(tab.view);
        notifyDataChanged();
        return this;
    }

    /** The tab at index. */
    public Tab getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** Removes all tabs. */
    public void reset() {
        tabs.clear();
        container.removeAllViews();
        selected = -1;
    }

    /** Shows the tabs' current texts, sizes, icons and badges again. */
    public void notifyDataChanged() {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            TabView v = tab.view;
            boolean on = i == selected;
            v.label.setText(tab.text);
            v.label.setTextColor(on ? selectedColor : normalColor);
            if (tab.textSize > 0) {
                v.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.textSize);
            }
            Drawable icon = on && tab.selectedIcon != null ? tab.selectedIcon : tab.normalIcon;
            v.label.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            v.badge.setVisibility(tab.badgeCount < 0 ? GONE : VISIBLE);
            v.badge.setText(tab.badgeCount > 0 ? String.valueOf(tab.badgeCount) : "");
            v.badge.setTranslationX(tab.badgeLeft);
            v.badge.setTranslationY(tab.badgeTop);
            v.setLayoutParams(mode == 1 ? new LinearLayout.LayoutParams(0, -1, 1) : new LinearLayout.LayoutParams(-2, -1));
        }
        container.invalidate();
    }

    public int getSelectedIndex() {
        return selected;
    }

    /** Selects the tab at index (and the pager's page, when bound). */
    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        if (index == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(selectedListeners)) {
                l.onTabReselected(index);
            }
            return;
        }
        int old = selected;
        selected = index;
        notifyDataChanged();
        if (pager != null && pager.getCurrentItem() != index) {
            pager.setCurrentItem(index, false);
        }
        for (OnTabSelectedListener l : new ArrayList<>(selectedListeners)) {
            if (old >= 0) {
                l.onTabUnselected(old);
            }
            l.onTabSelected(index);
        }
    }

    private void onTabClicked(int index) {
        long now = System.currentTimeMillis();
        boolean doubleTap = index == selected && now - lastClickTime < 300;
        lastClickTime = now;
        if (clickListener != null) {
            clickListener.onTabClick(index);
        }
        if (doubleTap) {
            for (OnTabSelectedListener l : new ArrayList<>(selectedListeners)) {
                l.onDoubleTap(index);
            }
        } else {
            selectTab(index);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.add(listener);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        clickListener = listener;
    }

    /** Binds to a pager: a tab selects its page and a page selects its tab; with useAdapterTitle the tabs are the pages' titles. */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            reset();
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(new Tab(adapter.getPageTitle(i)));
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    private void drawIndicator(Canvas canvas) {
        if (!hasIndicator || selected < 0 || selected >= tabs.size()) {
            return;
        }
        View v = tabs.get(selected).view;
        int h = (int) (2 * getResources().getDisplayMetrics().density);
        Drawable d = indicator;
        if (d == null) {
            GradientDrawable bar = new GradientDrawable();
            bar.setColor(selectedColor);
            d = bar;
        }
        d.setBounds(v.getLeft(), container.getHeight() - h, v.getRight(), container.getHeight());
        d.draw(canvas);
    }

    /** One tab's view: its label and, over it, its badge. */
    static class TabView extends FrameLayout {
        final TextView label, badge;

        TabView(Context context) {
            super(context);
            float dp = context.getResources().getDisplayMetrics().density;
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
            addView(label, new LayoutParams(-1, -1));
            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth((int) (8 * dp));
            badge.setMinHeight((int) (8 * dp));
            GradientDrawable red = new GradientDrawable();
            red.setColor(Color.RED);
            red.setCornerRadius(8 * dp);
            badge.setBackground(red);
            badge.setVisibility(GONE);
            addView(badge, new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    public static class Tab {
        CharSequence text;
        Drawable normalIcon, selectedIcon;
        int textSize, badgeLeft, badgeTop, badgeCount = -1;
        TabView view;

        public Tab(CharSequence text) {
            this.text = text;
        }

        /**
         * dynamicChangeIconColor is ignored in this stub. In the UI kit, true tints the icons with
         * the normal and selected colours.
         */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            this(text);
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }

        /** Text size in pixels. */
        public void setTextSize(int px) {
            textSize = px;
        }

        /** The width of the tab's label. */
        public int getContentWidth() {
            return view == null ? 0 : view.label.getWidth();
        }

        /** Offsets the badge from its place over the label's top centre. */
        public void setSignCountMargin(int left, int top) {
            badgeLeft = left;
            badgeTop = top;
        }

        /** Shows a badge: the count, or a dot for 0. */
        public void showSignCountView(Context context, int count) {
            badgeCount = count;
        }

        /** Hides the badge. */
        public void hideSignCountView() {
            badgeCount = -1;
        }
    }

    public interface OnTabSelectedListener {
        void onTabReselected(int index);

        void onTabSelected(int index);

        void onDoubleTap(int index);

        void onTabUnselected(int index);
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
