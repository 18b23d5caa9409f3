/*
 * Binds a course offered for points: an image loaded from its absolute URL, the name, the points
 * price, and the cash price drawn struck through. Taps on the exchange button go to the item-child
 * listener.
 */
package com.minotor.app.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.IntegralListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class ExchangeCurriculumAdapter extends BaseRyAdapter<IntegralListBean.Data> {
    public ExchangeCurriculumAdapter(List<IntegralListBean.Data> data) {
        super(R.layout.item_exchange_curriculum, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralListBean.Data item, int postion) {
        TextView price = helper.getView(R.id.money_price);
        // setFlags replaces every paint flag with the strike-through flag alone, so any other
        // flags already set on this paint are cleared.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        QMUIRadiusImageView image = helper.getView(R.id.item_hoem_iv);
        ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()), image);
        helper.setText(R.id.item_hoem_open_iv_num, item.getPrice() + "积分")
                .setText(R.id.item_hoem_name, item.getName());
        price.setText("￥" + item.getMoney());
        helper.addOnClickListener(R.id.exchange_curriculum);
    }
}
