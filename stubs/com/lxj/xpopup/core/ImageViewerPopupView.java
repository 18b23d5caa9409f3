package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Stand-in for the popup library's ImageViewerPopupView: the images, full screen on black, one
 * page each, loaded through the given loader and starting at the given one; a tap closes it. Each
 * page change tells the listener.
 */
public class ImageViewerPopupView extends BasePopupView {

    public ImageViewerPopupView(Context context, final List<Object> urls, int position,
                                final OnSrcViewUpdateListener listener, final XPopupImageLoader loader) {
        super(context);
        setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView gives no pinch zoom. This viewer also shows no page number or
                // save button, which the library's viewer shows by default, so the loader's
                // getImageFile is never called.
                ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(image, -1, -1);
                loader.loadImage(position, urls.get(position), image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onSrcViewUpdate(ImageViewerPopupView.this, position);
                }
            }
        });
        addView(pager, -1, -1);
    }
}
