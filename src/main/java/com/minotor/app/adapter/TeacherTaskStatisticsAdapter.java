/*
 * Shows an image in each row through Glide with a rounded-corner transform of radius 14 pixels.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;

import java.util.List;

public class TeacherTaskStatisticsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TeacherTaskStatisticsAdapter(List<String> data) {
        super(R.layout.item_teacher_task_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helpers, String s) {
        ImageView iv = (ImageView) helpers.getView(R.id.item_myorder_image_radius);
        RequestOptions requestOptions = new RequestOptions();
        // apply merges the corner transform into this options object, which is then passed to the
        // load.
        requestOptions.apply(RequestOptions.bitmapTransform(new RoundedCorners(14)));

        Glide.with(mContext).load("http://pic1.win4000.com/wallpaper/a/5992a21505ebe.jpg").apply(requestOptions).into(iv);

    }
}
