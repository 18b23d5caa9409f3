/*
 * Binds the user's answer records to rows with a type icon, the name, a formatted time, totals and
 * a status indicator. The type values "1" to "4" each pick one icon. The status values "0", "1"
 * and "2" pick the continue icon, the label and the label colour. my_report and start_report are
 * reported as child clicks, so the handler tells the two actions apart by view id.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.MyAnswerBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

public class OccupationMyQuestionAdapter extends BaseRyAdapter<MyAnswerBean> {

    public OccupationMyQuestionAdapter(List<MyAnswerBean> data) {
        super(R.layout.item_occupation_tiku, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, MyAnswerBean item, int position) {
        ImageView item_tiku_type = helper.getView(R.id.item_tiku_type);
        ImageView tiku_jixu_iv = helper.getView(R.id.tiku_jixu_iv);
        TextView tiku_jixu_tv = helper.getView(R.id.tiku_jixu_tv);
        // A String switch uses equals. A type outside "1" to "4" leaves the icon as the reused
        // view had it, and a null type throws NullPointerException.
        switch (item.getType()) {
            case "1":
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.tiku_moni, item_tiku_type);
                break;
            case "2":
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.tiku_lishi, item_tiku_type);
                break;
            case "3":
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.tiku_zhangjie, item_tiku_type);
                break;
            case "4":
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.tiku_meiri, item_tiku_type);
                break;
        }

        // The time string is parsed with Long.parseLong before formatting, so a non-numeric or
        // empty value throws NumberFormatException. The count line joins the total and the correct
        // count into one sentence.
        helper.setText(R.id.item_tiku_title, item.getName()).setText(R.id.item_tiku_time, DateUtils.formatTimestamp(mContext, Long.parseLong(item.getTime())))
                .setText(R.id.item_tiku_number, "总共" + item.getTotal() + "题  作对" + item.getDui() + "题");
        // Statuses "0" and "1" share an icon and a grey label and differ only in text. Only "2"
        // ("继续") uses the other icon and the red colour. An unmatched status leaves the previous
        // row's label in place.
        switch (item.getStatus()) {
            case "0":
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.tiku_jixu_no, tiku_jixu_iv);
                tiku_jixu_tv.setText("做题");
                tiku_jixu_tv.setTextColor(mContext.getResources().getColor(R.color.data_gray_33));
                break;
            case "1":
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.tiku_jixu_no, tiku_jixu_iv);
                tiku_jixu_tv.setText("重做");
                tiku_jixu_tv.setTextColor(mContext.getResources().getColor(R.color.data_gray_33));

                break;
            case "2":
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.tiku_jixu, tiku_jixu_iv);
                tiku_jixu_tv.setText("继续");
                tiku_jixu_tv.setTextColor(mContext.getResources().getColor(R.color.color_E13B29));

                break;
        }
        helper.addOnClickListener(R.id.my_report)
                .addOnClickListener(R.id.start_report);
    }


}
