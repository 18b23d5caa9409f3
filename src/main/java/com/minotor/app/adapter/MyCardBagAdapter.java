/*
 * Binds coupon rows in the card bag using two layouts, registered for view types 0 and 1. Both
 * types show the course name, the gift text and the expiry date, and type 1 also shows the
 * discount price.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.CouponBean;

import java.util.List;

public class MyCardBagAdapter extends BaseRyTypeAdapter<CouponBean> {

    public MyCardBagAdapter(List<CouponBean> data) {
        super(data);
        addItemType(0, R.layout.item_my_card_bag);
        addItemType(1, R.layout.item_my_card_bag_3);

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item, int position) {
        TextView textView = (TextView) helper.getView(R.id.item_stages_zengke);
        // An empty gift collection hides the gift text with INVISIBLE, which keeps its space in
        // the row, while a single entry is enough to show it.
        if (item.getGive_name().size() == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        switch (helper.getItemViewType()) {
            case 0:
                // Type 0 uses the layout without a price field, so only these three texts are set.
                helper.setText(R.id.item_stages_title, "课程:"+item.getName())
                        .setText(R.id.item_stages_zengke,"(赠送:"+item.getGive_name()+")")
                        .setText(R.id.item_stages_date, "有效期:" + com.minotor.app.util.DateUtils.formatDateOnly(item.getDt()));

                break;
            case 1:
                // Type 1 uses the layout that has a price slot, filled from the discount price.
                helper.setText(R.id.item_stages_title, "课程:"+item.getName())
                        .setText(R.id.item_stages_zengke,"(赠送:"+item.getGive_name()+")")
                        .setText(R.id.item_stages_date, "有效期:" + com.minotor.app.util.DateUtils.formatDateOnly(item.getDt()))
                        .setText(R.id.item_stages_price, item.getDiscountprice());

                break;
        }
    }
}
