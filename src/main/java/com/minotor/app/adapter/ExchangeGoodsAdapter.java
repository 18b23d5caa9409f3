/*
 * Binds a points-exchange goods item: an image loaded from its absolute URL, the name, the points
 * price, and the cash price drawn struck through.
 */
package com.minotor.app.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.IntegralListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class ExchangeGoodsAdapter extends BaseRyAdapter<IntegralListBean.Data> {
    public ExchangeGoodsAdapter(List<IntegralListBean.Data> data) {
        super(R.layout.item_live_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralListBean.Data item, int position) {
        ImageView discountImage = helper.getView(R.id.exchange_core_riv);
        TextView goodsMoney = helper.getView(R.id.goods_money);
        ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()), discountImage);
        helper.setText(R.id.gift_bag_title, item.getName())
                .setText(R.id.goods_jifen, item.getPrice() + "积分");
        goodsMoney.setText("￥" + item.getMoney());
        // Setting the paint flags replaces all of them with the strike-through flag, so any other
        // flags this paint carried are dropped.
        goodsMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.addOnClickListener(R.id.item_discount);
    }
}
