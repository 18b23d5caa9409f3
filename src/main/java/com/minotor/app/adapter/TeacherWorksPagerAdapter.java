/*
 * Serves one page per image path to a ViewPager: each page is inflated from the page layout, gets
 * its image loaded from the path made absolute, and is added to the container. The page view
 * itself is the key returned to the pager, which is why isViewFromObject compares by identity and
 * destroyItem removes that object directly.
 */
package com.minotor.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minotor.app.R;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class TeacherWorksPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imageUrls;

    public TeacherWorksPagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.teacher_viewpager, null);
        ImageView imageView = view.findViewById(R.id.iv);
        ImageLoadUtils.loadPlaceholderImage(context, StringUtils.toAbsoluteUrl(imageUrls.get(position)), imageView);
        container.addView(view);
      return view;
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }



}
