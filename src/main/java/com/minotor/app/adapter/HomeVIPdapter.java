/*
 * Binds a VIP course card on the item_home_open3 layout: the cover, a package badge shown only
 * when zt is "4", the name, a learner count formatted with 人学习, and a collection icon. The
 * collection icon is forwarded as a child click.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class HomeVIPdapter extends BaseRyAdapter<HomeVipCurriculumBean.DataBean> {
    public HomeVIPdapter(List<HomeVipCurriculumBean.DataBean> data) {
        super(R.layout.item_home_open3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVipCurriculumBean.DataBean item, int position) {
        ImageView picIv = helper.getView(R.id.item_hoem_open_iv);
        ImageLoadUtils.loadHomePlaceholder(mContext, StringUtils.toAbsoluteUrl(item.getFilepath()), picIv);
        // The literal comes first, so a null zt simply hides the badge. The GONE branch stops a
        // recycled card from keeping a badge that belongs to another item.
        if ("4".equals(item.getZt())) {
            helper.getView(R.id.item_hoem_open_iv_taocan).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_hoem_open_iv_taocan).setVisibility(View.GONE);
        }
        helper.setText(R.id.item_hoem_open_iv_name, item.getName())
                .setText(R.id.item_hoem_open_iv_num, StringUtils.formatCount(item.getCount(), false) + "人学习");
        // The filled or unfilled icon is loaded on every bind, so the icon always follows this
        // item's isCollection value.
        if (item.isCollection()) {
            ImageView collectionIv = helper.getView(R.id.item_hoem_open_iv_collection);
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_shoucang, collectionIv);
        } else {
            ImageView collectionIv = helper.getView(R.id.item_hoem_open_iv_collection);
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_weishoucang, collectionIv);
        }
        helper.addOnClickListener(R.id.item_hoem_open_iv_collection);
    }
}
