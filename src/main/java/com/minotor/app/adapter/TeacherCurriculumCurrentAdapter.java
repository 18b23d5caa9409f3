/*
 * Loads an image into each row's ImageView with Glide, clipped to rounded corners.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;

import java.util.List;

public class TeacherCurriculumCurrentAdapter extends BaseRyAdapter<String> {
    public TeacherCurriculumCurrentAdapter(List<String> data) {
        super(R.layout.item_teacher_current_course, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, String item, int position) {
        ImageView mImage = helper.getView(R.id.item_myorder_image_radius);
        RequestOptions options = new RequestOptions();
        // apply merges the rounded-corner transform into options; RoundedCorners takes its radius
        // of 14 in pixels, so the curve looks smaller on denser screens.
        options.apply(RequestOptions.bitmapTransform(new RoundedCorners(14)));
        Glide.with(mContext).load("http://pic1.win4000.com/wallpaper/a/5992a21505ebe.jpg").apply(options).into(mImage);
    }
}
