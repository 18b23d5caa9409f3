/*
 * Shows each discount entry as a single image loaded from its absolute URL. Taps on that image are
 * reported through the item-child click listener.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.IntegralListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class ExchangeDiscountAdapter extends BaseRyAdapter<IntegralListBean.Data> {
    public ExchangeDiscountAdapter(List<IntegralListBean.Data> data) {
        super(R.layout.item_live_discount, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralListBean.Data item, int position) {
        ImageView discountImage = helper.getView(R.id.item_discount);
        ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()), discountImage);
        helper.addOnClickListener(R.id.item_discount);
    }
}
