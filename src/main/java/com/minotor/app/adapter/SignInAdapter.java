/*
 * Renders a sign-in strip from SignListBean entries. Each cell shows its day number and an icon
 * picked from the milestone and signed flags. The points earned appear only on the day signed
 * today. A connector line follows every cell except day 14.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.SignListBean;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

public class SignInAdapter extends BaseRyAdapter<SignListBean> {

    public SignInAdapter(List<SignListBean> data) {
        super(R.layout.item_dialog_rule2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignListBean item, int position) {
        TextView number = ((TextView) helper.getView(R.id.number));
        // Color and the points badge are reset on every bind so a recycled cell never shows
        // another day's state.
        number.setTextColor(mContext.getResources().getColor(R.color.color_353535));
        helper.setText(R.id.number, String.valueOf(item.getNum()));
        helper.getView(R.id.sign_qiandao_number).setVisibility(View.INVISIBLE);
        // Days 7 and 14 share the same milestone icons and differ only by is_sign.
        if (item.getNum() == 7 || item.getNum() == 14) {
            if (item.getIs_sign() == 1) {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.select_liwu_7, ((ImageView) helper.getView(R.id.sign_iv)));
            } else {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.liwu_7, ((ImageView) helper.getView(R.id.sign_iv)));
            }
        } else {
            if (item.getIs_sign() == 1) {
                // Points show only when the day is signed and is_sign_day is 1, as "+" followed by
                // the integral value. INVISIBLE keeps the badge's space in the layout, unlike
                // GONE.
                if (item.getIs_sign_day()==1) {//今日签到，显示签到积分
                    helper.setText(R.id.sign_qiandao_tv_number, "+"+item.getIntegral());
                    helper.getView(R.id.sign_qiandao_number).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.sign_qiandao_number).setVisibility(View.INVISIBLE);
                }
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.select_xuanzhong, ((ImageView) helper.getView(R.id.sign_iv)));
            } else {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.select_weixuanzhong, ((ImageView) helper.getView(R.id.sign_iv)));
            }
        }
        // The connector is hidden only for day 14, so the line stops after that cell.
        if (item.getNum() != 14) {
            helper.getView(R.id.sign_ll_hengxian).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.sign_ll_hengxian).setVisibility(View.GONE);
        }
    }
}
