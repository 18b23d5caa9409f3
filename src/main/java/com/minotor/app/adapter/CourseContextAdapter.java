/*
 * Binds a home course card: cover image, package badge, name, learner count, and a collected or
 * uncollected icon whose taps reach the host through the child click listener.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class CourseContextAdapter extends BaseRyAdapter<CourseContextListBean.CourseContextData> {

    public CourseContextAdapter(List<CourseContextListBean.CourseContextData> datas) {
        super(R.layout.item_home_open, datas);

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseContextListBean.CourseContextData courseContextData, int position) {
        ImageView imageView = (ImageView) helper.getView(R.id.item_hoem_open_iv);

        ImageLoadUtils.loadHomePlaceholder(mContext, StringUtils.toAbsoluteUrl(courseContextData.getFilepath()), imageView);

        // Only a zt of "4" shows the package badge; calling equals on the literal keeps a null zt
        // on the hidden branch.
        if ("4".equals(courseContextData.getZt())) {
            helper.getView(R.id.item_hoem_open_iv_taocan).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_hoem_open_iv_taocan).setVisibility(View.GONE);
        }
        helper.setText(R.id.item_hoem_open_iv_name, courseContextData.getName())
                .setText(R.id.item_hoem_open_iv_num, StringUtils.formatCount(courseContextData.getCount(), false) + "人学习");
        // The icon is chosen from isCollection at bind time, so a changed flag only shows once the
        // row is redrawn.
        if (courseContextData.isCollection()) {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_shoucang, (ImageView) helper.getView(R.id.item_hoem_open_iv_collection));
        } else {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_weishoucang, (ImageView) helper.getView(R.id.item_hoem_open_iv_collection));

        }
        // Registered in both branches, so taps on the icon reach the host whether or not the
        // course is collected.
        helper.addOnClickListener(R.id.item_hoem_open_iv_collection
        );

    }
}
