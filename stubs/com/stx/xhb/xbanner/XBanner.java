/*
 * Shows the pictures in a plain ViewPager with no indicator dots or tip text, unlike the library's
 * banner, which draws indicator dots by default.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner library's XBanner: a ViewPager with one picture per data item, loaded
 * by the XBannerAdapter, tapped through the OnItemClickListener, and turned every few seconds
 * while auto play is on (wrapping from the last page to the first).
 */
public class XBanner extends FrameLayout {
    private static final long INTERVAL = 5000;
    private final ViewPager pager;
    private final List<Object> data = new ArrayList<>();
    private XBannerAdapter loader;
    private OnItemClickListener clickListener;
    private boolean autoPlay;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && data.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(XBanner.this, data.get(position), image, position);
                        }
                    }
                });
                container.addView(image, -1, -1);
                if (loader != null) {
                    loader.loadBanner(XBanner.this, data.get(position), image, position);
                }
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, -1, -1);
    }

    public void setBannerData(List<?> models) {
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        pager.getAdapter().notifyDataSetChanged();
        if (autoPlay) {
            startAutoPlay();
        }
    }

    public void loadImage(XBannerAdapter adapter) {
        loader = adapter;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public int getBannerCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        autoPlay = autoPlayAble;
    }

    public void startAutoPlay() {
        removeCallbacks(next);
        if (autoPlay) {
            postDelayed(next, INTERVAL);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(next);
    }

    /** Swiping past the last page does not wrap to the first: the pager's own behaviour. */
    public void setHandLoop(boolean handLoop) {
    }

    /** Shows a margin of the neighbouring pages at both sides. */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        int side = clipChildrenMode ? (int) (24 * getResources().getDisplayMetrics().density) : 0;
        pager.setClipToPadding(!clipChildrenMode);
        pager.setPadding(side, 0, side, 0);
        pager.setPageMargin(side / 3);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}
