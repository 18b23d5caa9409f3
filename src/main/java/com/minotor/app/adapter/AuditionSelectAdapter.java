/*
 * Lists audition price plans as selectable rows. Each row shows a checked or unchecked icon from
 * the item's select flag and a label built from price and duration.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.AuditionListBean;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

public class AuditionSelectAdapter extends BaseRyAdapter<AuditionListBean.AuditionList> {

    public AuditionSelectAdapter(List<AuditionListBean.AuditionList> data) {
        super(R.layout.item_audition_addition, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AuditionListBean.AuditionList item, int position) {

        ImageView imageView = (ImageView) helper.getView(R.id.item_order_addition_iv);
        if (item.isSelect()) {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.fast_select_yes, imageView);
        } else {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.fast_select_no, imageView);
        }
        // Joins price and time with the yuan and day units, so price 99 and time 30 read "99元30天".
        helper.setText(R.id.item_order_addition_tv, item.getPrice()+"元"+item.getTime()+"天");
    }
}
