/*
 * Lists coupons in two layouts, type 0 without a price and type 1 with a discount price, and lets
 * the user check at most one of them. Tapping a row's coupon area flips that row's check box and
 * clears every other item's flag directly in the adapter data. The whole list is then redrawn from
 * those flags.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.util.DateUtils;

import java.util.List;

public class CouponAdapter extends BaseRyTypeAdapter<CouponBean> {


    public CouponAdapter(List<CouponBean> data) {
        super(data);
        addItemType(0, R.layout.item_stages);
        addItemType(1, R.layout.item_coupon);
    }
    @Override
    protected void convert(BaseViewHolder helper, CouponBean item, int position) {
        LinearLayout youhui_ll  = helper.getView(R.id.youhuiquan);
        CheckBox cb = helper.getView(R.id.item_coupon_selcet);
        cb.setChecked(item.isCheckBox());
        youhui_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getData();
                // position is the one captured when this row was bound. The clicked item becomes
                // the opposite of the box's shown state, so a second tap on a checked coupon
                // leaves none selected.
                for (int i=0;i<getData().size();i++){
                    if (i== position){
                        getData().get(i).setCheckBox(!cb.isChecked());

                    }else {
                        getData().get(i).setCheckBox(false);
                    }
                }
                notifyDataSetChanged();
               }
        });
        TextView tv4 = helper.getView(R.id.item_stages_zengke);
        // INVISIBLE keeps the gift label's space in the layout; a null give_name throws at size().
        if (item.getGive_name().size()==0){//没有赠送课程隐藏
            tv4.setVisibility(View.INVISIBLE);
        } else {
            tv4.setVisibility(View.VISIBLE);
        }

        switch (helper.getItemViewType()) {
            case 0:
                // The gift text embeds the list's toString; for a standard Java list holding A and
                // B this prints "(赠送:[A, B])".
                helper.setText(R.id.item_stages_title, "课程:" + item.getName())
                        .setText(R.id.item_stages_zengke, "(赠送:" + item.getGive_name() + ")")
                        .setText(R.id.item_stages_date, "有效期:" + DateUtils.formatDateOnly(item.getDt()));
                break;
            case 1:
                helper.setText(R.id.item_stages_title, "课程:" + item.getName())
                        .setText(R.id.item_stages_zengke, "(赠送:" + item.getGive_name() + ")")
                        .setText(R.id.item_stages_date, "有效期:" + DateUtils.formatDateOnly(item.getDt()))
                        .setText(R.id.item_stages_price, "¥" + item.getDiscountprice());
                break;

        }
    }
}
