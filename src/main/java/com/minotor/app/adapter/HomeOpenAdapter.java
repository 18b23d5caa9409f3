/*
 * Binds an open-course card: a rounded cover image, the name, a learner count formatted by
 * formatCount with 人学习 appended, and a collection icon. Tapping that icon is reported as a child
 * click.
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

public class HomeOpenAdapter extends BaseRyAdapter<HomeOpenCurriculumBean.DataBean> {
    public HomeOpenAdapter(List<HomeOpenCurriculumBean.DataBean> data) {
        super(R.layout.item_home_open, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOpenCurriculumBean.DataBean item, int position) {
        ImageView picIv = helper.getView(R.id.item_hoem_open_iv);
        ImageLoadUtils.loadHomeRoundedImage(mContext, StringUtils.toAbsoluteUrl(item.getPhotofile()), picIv);
        helper.setText(R.id.item_hoem_open_iv_name, item.getName())
                .setText(R.id.item_hoem_open_iv_num, StringUtils.formatCount(item.getCount(), false) + "人学习");
        // Both branches load an icon, filled when isCollection is true and unfilled otherwise, so
        // a recycled card never keeps the previous item's state.
        if (item.isCollection()) {
            ImageView collectionIv = helper.getView(R.id.item_hoem_open_iv_collection);
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_shoucang, collectionIv);
        } else {
            ImageView collectionIv = helper.getView(R.id.item_hoem_open_iv_collection);
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_weishoucang, collectionIv);
        }
        // The adapter only redraws from isCollection. Changing that flag and refreshing the row
        // are left to the child-click listener.
        helper.addOnClickListener(R.id.item_hoem_open_iv_collection);
    }
}
