/*
 * Binds forum rows from open-curriculum items: a cover image loaded with the lecture placeholder,
 * the name, and the stage number wrapped as 第…期.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class HomeForumAdapter extends BaseRyAdapter<HomeOpenCurriculumBean.DataBean> {
    public HomeForumAdapter(List<HomeOpenCurriculumBean.DataBean> data) {
        super(R.layout.item_home_forum, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOpenCurriculumBean.DataBean item, int position) {
        ImageView teacherIv = helper.getView(R.id.item_home_teacher_iv);
        ImageLoadUtils.loadLecturePlaceholder(mContext, StringUtils.toAbsoluteUrl(item.getHome_cover()), teacherIv);
        helper.setText(R.id.item_home_teacher_name,item.getName());
        // The stage is concatenated as returned, so stage 5 yields "第5期".
        helper.setText(R.id.item_home_teacher_num,"第"+item.getStage()+"期");
    }
}
