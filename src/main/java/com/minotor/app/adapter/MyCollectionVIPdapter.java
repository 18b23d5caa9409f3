/*
 * Binds collected VIP course rows with a rounded home cover, a package badge, the course name, a
 * formatted learner count and a collection icon that follows each item's collected flag.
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

public class MyCollectionVIPdapter extends BaseRyAdapter<HomeVipCurriculumBean.DataBean> {

     public MyCollectionVIPdapter(List<HomeVipCurriculumBean.DataBean> list) {
         super(R.layout.item_my_collection_vip, list);
     }

    @Override
    protected void convert(BaseViewHolder helper, HomeVipCurriculumBean.DataBean item, int position) {
        ImageView imageView = (ImageView) helper.getView(R.id.item_hoem_open_iv);
        ImageLoadUtils.loadHomeRoundedImage(mContext, StringUtils.toAbsoluteUrl(item.getFilepath()), imageView);
        // The badge shows only when zt is exactly "4". Calling equals on the constant keeps a null
        // zt on the hidden branch.
        if ("4".equals(item.getZt())) {
            helper.getView(R.id.item_hoem_open_iv_taocan).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_hoem_open_iv_taocan).setVisibility(View.GONE);
        }
       helper.setText(R.id.item_hoem_open_iv_name, item.getName())
                .setText(R.id.item_hoem_open_iv_num, StringUtils.formatCount(item.getCount(), false) + "人学习");
        // Both branches load an icon, so a recycled row always shows this item's state: the filled
        // icon when collected, the empty one otherwise.
        if (item.isCollection()) {
            ImageView collectionImage = (ImageView) helper.getView(R.id.item_hoem_open_iv_collection);
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_shoucang, collectionImage);
        } else {
            ImageView collectionImage = (ImageView) helper.getView(R.id.item_hoem_open_iv_collection);
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_weishoucang, collectionImage);
        }
       // Taps on the icon reach the child click listener apart from the row click, so the
       // collected state can be handled per item.
       helper.addOnClickListener(R.id.item_hoem_open_iv_collection);
    }
}
