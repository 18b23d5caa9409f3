/*
 * Binds course entries with a name and a date line (Chinese month-day, two spaces, then the time
 * range), plus a status badge whose background, label and colour depend on a status code. The
 * badge is registered as a child-click view, so taps reach whatever child-click listener the
 * hosting adapter assigns.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.util.DateUtils;

import java.util.List;

public class CouserTripCouserAdapter extends BaseRyAdapter<FreeDaybean> {
    public CouserTripCouserAdapter(List<FreeDaybean> data) {
        super(R.layout.item_trip_course_detail, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, FreeDaybean item, int position) {
        helper
                .setText(R.id.item_couser_name, item.getName())
                .setText(R.id.item_couser_date, DateUtils.formatChineseMonthDay(item.getStarttm()) + "  " +
                        DateUtils.formatTimeRange(item.getStarttm(), item.getEndtm()));
        // getStatus() must be non-null because equals is called on it; a code outside "1" to "4"
        // leaves the badge styled as the recycled view last showed it.
        TextView type = (TextView) helper.getView(R.id.item_couser_type);
        if (item.getStatus().equals("1")) { //即将开播
            type.setBackgroundResource(R.drawable.shape_round_ff_40);
            type.setText("即将开播");
            type.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else if (item.getStatus().equals("2")) { //直播中
            type.setBackgroundResource(R.drawable.shape_round_f6_40);
            type.setText("直播中");
            type.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (item.getStatus().equals("3")) { //已结束
            type.setBackgroundResource(R.drawable.shape_round_d9_40);
            type.setText("已结束");
            type.setTextColor(mContext.getResources().getColor(R.color.color_828282));
        } else if (item.getStatus().equals("4")) { //未开播
            type.setBackgroundResource(R.drawable.shape_round_d9_40);
            type.setText("未开播");
            type.setTextColor(mContext.getResources().getColor(R.color.color_828282));
        }
        // In the trip adapter this registration routes the badge tap to the outer adapter's
        // listener.
        helper.addOnClickListener(R.id.item_couser_type);
    }
}
