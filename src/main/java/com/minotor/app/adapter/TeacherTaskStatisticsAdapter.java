package com.minotor.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.r.r.c.w;
import com.bumptech.glide.u.g_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;

import java.util.List;

/**
 * The item string is not used. Every row loads the same fixed image address with the options built
 * below.
 */
public class TeacherTaskStatisticsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TeacherTaskStatisticsAdapter(List<String> data) {
        super(R.layout.item_teacher_task_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helpers, String s) {
        ImageView iv = (ImageView) helpers.d(R.id.item_myorder_image_radius);
        g_2 requestOptions = new g_2();
        requestOptions.a(g_2.c(new w(14)));

        f_2.f(x).a("http://pic1.win4000.com/wallpaper/a/5992a21505ebe.jpg").a(requestOptions).a(iv);

    }
}
