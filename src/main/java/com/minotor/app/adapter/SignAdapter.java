/*
 * Draws a numbered grid of sign-in days from a list of strings whose contents are never read. Each
 * row's label is position + 1. Its icon, colors and background depend only on how its position
 * compares with selectedPosition.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

/**
 * 签到
 */
public class SignAdapter extends BaseRyAdapter<String> {
    /**
     * -1 means nothing is selected, so every row counts as after the selection and gets the
     * not-yet icon.
     */
    private int selectedPosition = -1;

    public SignAdapter(List<String> data) {
        super(R.layout.item_dialog_rule, data);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        TextView number = ((TextView) helper.getView(R.id.number));
        // The text color is reset first so a recycled row that was drawn as checked does not keep
        // white text.
        number.setTextColor(mContext.getResources().getColor(R.color.color_353535));
        helper.setText(R.id.number, (position + 1) + "");
        // Position 6, the seventh cell, gets the sign_lw icon while the selection is before it.
        // Any row at or before selectedPosition gets the checked icon, white text and the
        // highlighted background. Example: selectedPosition 3 checks positions 0 to 3 and leaves 4
        // to 6 unchecked.
        if (position == 6 && selectedPosition < position) {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.sign_lw, ((ImageView) helper.getView(R.id.sign_iv)));
        } else {
            if (selectedPosition < position) {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.zhoujf, ((ImageView) helper.getView(R.id.sign_iv)));
            } else {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.qiandaoduihao, ((ImageView) helper.getView(R.id.sign_iv)));
                helper.getView(R.id.sign_ll).setBackgroundResource(R.drawable.shape_round_ff7_17);
                number.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }

    }


}
