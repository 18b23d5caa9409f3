/*
 * Binds one order row from MyOrderAllBean.MyOrderData, choosing labels, prices and visible buttons
 * from two flags: status ("1" paid, anything else unpaid) and postflag ("0" instalment). A paid
 * instalment order with remainder "0" shows the completed price group
 * (item_myorder_cancel_bt_rl_yes), and so does any paid non-instalment order. Every other row
 * keeps the default group. Taps on delete, payment and the detail icon reach the owner as child
 * clicks, and the cover image loads from the file path made absolute.
 */
package com.minotor.app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.MyOrderAllBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class MyOrderAllAdapter extends BaseRyAdapter<MyOrderAllBean.MyOrderData> {


    public MyOrderAllAdapter(List<MyOrderAllBean.MyOrderData> datas) {
        super(R.layout.item_myorder_no, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderAllBean.MyOrderData item, int position) {
        // The child clicks are registered for every row, including rows where the branches below
        // hide that view.
        helper.setText(R.id.item_myorder_all_order_number, "订单号：" + item.getCode())
                .setText(R.id.item_myorder_all_content, item.getName())
                .setText(R.id.item_myorder_all_data, "创建时间："+DateUtils.formatUnixTimestamp(item.getDt(),"yyyy-MM-dd HH:mm"))
                .addOnClickListener(R.id.item_myorder_delete_bt)
                .addOnClickListener(R.id.item_myorder_payment_bt).addOnClickListener(R.id.my_order_detela_iv);

        Log.v(BaseQuickAdapter.TAG, "convert MyOrderData=" + item.toString());
        // Each bind first resets to the default group, because the view may have shown a completed
        // order before. Only the completed branches below swap the two groups.
        helper.getView(R.id.item_myorder_cancel_bt_rl_yes).setVisibility(View.GONE);
        helper.getView(R.id.item_myorder_cancel_bt_rl).setVisibility(View.VISIBLE);
        // A null status or any value other than "1" falls through to the unpaid branch.
        if ("1".equals(item.getStatus())) {//0未支付  1已支付

            if ("0".equals(item.getPostflag())) {//0是分期  1 不是分期

                // Paid instalment order: shows the remaining amount plus the paid price row, and
                // shows delete instead of payment.
                helper.setText(R.id.item_myorder_all_state, "已支付");
                helper.setText(R.id.item_myorder_yingfu_price, item.getRemainder())
                        .setText(R.id.item_myorder_shifu_price, item.getTotal_price())
                        .setText(R.id.item_myorder_yingfu_price_tv, "剩余金额：");

                helper.getView(R.id.item_myorder_shifu_price_ll).setVisibility(View.VISIBLE);//实付价格

                helper.getView(R.id.item_myorder_delete_bt).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_myorder_payment_bt).setVisibility(View.GONE);

                // The remainder is compared as text, so only the exact string "0" counts as
                // settled, and a null remainder throws here. For example, a remainder of "0"
                // overwrites the state with the completed label and swaps in the completed group,
                // while a remainder of "120" keeps the paid label and default group.
                if (item.getRemainder().equals("0")){
                    helper.setText(R.id.item_myorder_all_state,"已完成");
                    helper.setText(R.id.item_myorder_shifu_price_yes, item.getTotal_price())
                            .setText(R.id.item_myorder_yingfu_price_yes, item.getPayable());
                    helper.getView(R.id.item_myorder_cancel_bt_rl_yes).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_myorder_cancel_bt_rl).setVisibility(View.GONE);
                }

            } else {
                // A paid non-instalment order is always shown as completed, and its payable amount
                // comes from getPost.
                helper.setText(R.id.item_myorder_all_state, "已完成");
                helper.setText(R.id.item_myorder_yingfu_price, item.getPost())
                        .setText(R.id.item_myorder_shifu_price_yes, item.getTotal_price())
                        .setText(R.id.item_myorder_yingfu_price_yes, item.getPayable())
                        .setText(R.id.item_myorder_yingfu_price_tv,"应付金额：");

                helper.getView(R.id.item_myorder_cancel_bt_rl_yes).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_myorder_cancel_bt_rl).setVisibility(View.GONE);

            }
            // Paid rows hide the detail text and its icon. INVISIBLE keeps the text's space in the
            // layout, while GONE collapses the icon.
            helper.getView(R.id.my_order_detela).setVisibility(View.INVISIBLE);
            helper.getView(R.id.my_order_detela_iv).setVisibility(View.GONE);

        } else {
            // Unpaid row: hides the paid price row and delete, and shows payment and both detail
            // views so the order can be paid or opened.
            helper.setText(R.id.item_myorder_all_state, "待支付");

            helper.setText(R.id.item_myorder_yingfu_price, item.getPost())
                    .setText(R.id.item_myorder_yingfu_price_tv, "应付金额：");
            helper.getView(R.id.item_myorder_shifu_price_ll).setVisibility(View.GONE);//实付价格

            helper.getView(R.id.item_myorder_delete_bt).setVisibility(View.GONE);
            helper.getView(R.id.item_myorder_payment_bt).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_detela).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_detela_iv).setVisibility(View.VISIBLE);
        }

        ImageView myImageView = helper.getView(R.id.item_myorder_image_radius);

        String imageUrl = StringUtils.toAbsoluteUrl(item.getFilepath());
        ImageLoadUtils.loadRoundedFallbackImage(mContext, imageUrl, myImageView);
    }


}
