/*
 * Binds a teacher cell: the head photo, loaded with the lecture placeholder after being turned
 * into an absolute URL, and the teacher's name.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.HomeTeacher;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class HomeTeacherAdapter extends BaseRyAdapter<HomeTeacher.DataBean> {
    public HomeTeacherAdapter(List<HomeTeacher.DataBean> data) {
        super(R.layout.item_home_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTeacher.DataBean item, int position) {
        ImageView teacherIv = helper.getView(R.id.item_home_teacher_iv);
        // The placeholder covers the image view while the photo loads, so a recycled cell does not
        // briefly show the previous teacher.
        ImageLoadUtils.loadLecturePlaceholder(mContext, StringUtils.toAbsoluteUrl(item.getHeadphoto()), teacherIv);
        helper.setText(R.id.item_home_teacher_name,item.getName());
    }
}
