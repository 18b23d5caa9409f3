/*
 * Renders sign-in calendar cells from SignListBean entries, choosing icon, label and background
 * from the entry's day number, its is_sign flag and selectedPosition. Days 7 and 14 are milestone
 * cells with paired selected and unselected icons. Every other day is shown as signed, make-up, or
 * plain. selectedPosition is compared with the day number from getNum, not with the list index,
 * and callers set it through setSelectedPosition.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.SignListBean;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

public class SignCoreAdapter extends BaseRyAdapter<SignListBean> {
    /**
     * A day-number threshold; at -1 no day number falls below it, so no cell gets the make-up
     * label.
     */
    private int selectedPosition = -1;

    public SignCoreAdapter(List<SignListBean> data) {
        super(R.layout.item_sign_core, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignListBean item, int position) {
        TextView number = ((TextView) helper.getView(R.id.number));
        LinearLayout sign_ll = ((LinearLayout) helper.getView(R.id.sign_ll));
        // Milestone days only switch between the selected and unselected variants of their icon by
        // is_sign; their background is not set in this branch.
        if (item.getNum() == 7) {
            number.setText(String.valueOf(item.getNum()));
            number.setTextColor(mContext.getResources().getColor(R.color.color_353535));
            if (item.getIs_sign() == 1) {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.select_liwu_7, ((ImageView) helper.getView(R.id.sign_iv)));
            } else {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.liwu_7, ((ImageView) helper.getView(R.id.sign_iv)));
            }
        } else if (item.getNum() == 14) {
            number.setText(String.valueOf(item.getNum()));
            number.setTextColor(mContext.getResources().getColor(R.color.color_353535));
            if (item.getIs_sign() == 1) {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.select_liwu_14, ((ImageView) helper.getView(R.id.sign_iv)));
            } else {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.liwu_14, ((ImageView) helper.getView(R.id.sign_iv)));
            }
        } else {
            // is_sign == 1 marks a signed day, which keeps its number in dark text on the ff
            // background.
            if (item.getIs_sign() == 1) {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.sign_qiandao, ((ImageView) helper.getView(R.id.sign_iv)));
                number.setText(String.valueOf(item.getNum()));
                number.setTextColor(mContext.getResources().getColor(R.color.color_353535));
                sign_ll.setBackgroundResource(R.drawable.shape_round_49_ff);

            } else {
                // An unsigned day strictly earlier than selectedPosition becomes a make-up cell: a
                // fixed label replaces the number, with white text on the f4 background. Example:
                // selectedPosition 5 turns unsigned days 1 to 4 into make-up cells and leaves
                // unsigned day 5 plain.
                if (item.getNum() < selectedPosition) {
                    ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.select_weixuanzhong, ((ImageView) helper.getView(R.id.sign_iv)));
                    number.setText("补签");
                    number.setTextColor(mContext.getResources().getColor(R.color.white));
                    sign_ll.setBackgroundResource(R.drawable.shape_round_49_f4);
                } else {
                    ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.select_weixuanzhong, ((ImageView) helper.getView(R.id.sign_iv)));
                    number.setText(String.valueOf(item.getNum()));
                    number.setTextColor(mContext.getResources().getColor(R.color.color_353535));
                    sign_ll.setBackgroundResource(R.drawable.shape_round_49_ff);
                }
            }
        }

    }


}
