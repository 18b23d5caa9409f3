/*
 * Binds a course card in the course-friend layout with a rounded cover, package badge, name,
 * learner count and collect icon. The binding matches CourseContextAdapter except for the layout
 * and the rounded cover loader.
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

public class CourseFriendAdapter extends BaseRyAdapter<CourseContextListBean.CourseContextData> {

    public CourseFriendAdapter(List<CourseContextListBean.CourseContextData> datas) {
        super(R.layout.item_course_friend, datas);

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseContextListBean.CourseContextData courseContextData, int position) {
        ImageView imageView = (ImageView) helper.getView(R.id.item_hoem_open_iv);
        ImageLoadUtils.loadHomeRoundedImage(mContext, StringUtils.toAbsoluteUrl(courseContextData.getFilepath()), imageView);

        // A null zt, or any value other than "4", hides the badge with GONE, which removes its
        // space from the layout.
        if ("4".equals(courseContextData.getZt())) {
            helper.getView(R.id.item_hoem_open_iv_taocan).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_hoem_open_iv_taocan).setVisibility(View.GONE);
        }
        helper.setText(R.id.item_hoem_open_iv_name, courseContextData.getName())
                .setText(R.id.item_hoem_open_iv_num, StringUtils.formatCount(courseContextData.getCount(), false) + "人学习");
        // The icon reflects isCollection only when the row is bound, so a changed flag appears
        // after the row is redrawn.
        if (courseContextData.isCollection()) {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_shoucang, (ImageView) helper.getView(R.id.item_hoem_open_iv_collection));
        } else {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_weishoucang, (ImageView) helper.getView(R.id.item_hoem_open_iv_collection));

        }
        // Registering the icon as a child click target lets the host's item-child click listener
        // receive taps on it together with this row's position.
        helper.addOnClickListener(R.id.item_hoem_open_iv_collection);

    }
}
