/*
 * Binds vip course entries with a name, a date line, and a playback view whose background, label
 * and colour depend on a status code. A second require view is visible only for status "3". Both
 * views are child-click targets, so the host can distinguish them by id.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.util.DateUtils;

import java.util.List;

public class CouserTripVipCouserAdapter extends BaseRyAdapter<FreeDaybean> {
    public CouserTripVipCouserAdapter(List<FreeDaybean> data) {
        super(R.layout.item_trip_vip_detail, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, FreeDaybean item, int position) {
        helper
                .setText(R.id.item_couser_name, item.getName())
                .setText(R.id.item_couser_date, DateUtils.formatChineseMonthDay(item.getStarttm()) + "  " +
                        DateUtils.formatTimeRange(item.getStarttm(), item.getEndtm()));
        // The playback view doubles as the status badge.
        TextView type = (TextView) helper.getView(R.id.item_couser_playback);
        // getStatus() must be non-null; for an unknown code, both views keep whatever the recycled
        // holder last showed.
        if (item.getStatus().equals("1")) { //即将开播
            type.setBackgroundResource(R.drawable.shape_round_ff_40);
            type.setText("即将开播");
            type.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            helper.getView(R.id.item_couser_require).setVisibility(View.GONE);
        } else if (item.getStatus().equals("2")) { //正在直播
            type.setBackgroundResource(R.drawable.shape_round_f6_40);
            type.setText("正在直播");
            type.setTextColor(mContext.getResources().getColor(R.color.white));
            helper.getView(R.id.item_couser_require).setVisibility(View.GONE);
        } else if (item.getStatus().equals("3")) { //直播回放
            type.setBackgroundResource(R.drawable.shape_round_ff_40);
            type.setText("直播回放");
            type.setTextColor(mContext.getResources().getColor(R.color.color_495087));
            // Only the replay state reveals the require view; every other known code hides it.
            helper.getView(R.id.item_couser_require).setVisibility(View.VISIBLE);
        } else if (item.getStatus().equals("4")) { //暂未开播
            type.setBackgroundResource(R.drawable.shape_round_d9_40);
            type.setText("暂未开播");
            type.setTextColor(mContext.getResources().getColor(R.color.color_828282));
            helper.getView(R.id.item_couser_require).setVisibility(View.GONE);
        }
        // Both views are registered whatever their visibility, but a GONE view cannot be tapped.
        helper.addOnClickListener(R.id.item_couser_require);
        helper.addOnClickListener(R.id.item_couser_playback);
    }
}
