/*
 * Binds vip day cells the same way as the trip day adapter: "今" or the day number, a lunar day
 * label, an id-plus-open highlight and an is_integral indicator. It differs in three ways: it
 * fires no date callback, it uses a different inactive colour, and it skips timestamp conversion
 * for non-positive values.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.MyCouserListBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.LunarCalendar;
import com.minotor.app.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CouserTripVipDateAdapter extends BaseRyAdapter<MyCouserListBean> {

    public CouserTripVipDateAdapter(List<MyCouserListBean> data) {
        super(R.layout.item_trip_date_detail, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, MyCouserListBean item, int postion) {
        TextView textView = helper.getView(R.id.item_date);
        // Only days with an id can be highlighted; the rest stay transparent.
        if (StringUtils.isNotEmpty(item.getId())) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_FF7C06));
            if (item.isOpen()) {
                helper.getView(R.id.youhuiquan).setBackgroundResource(R.mipmap.date_bg);
            } else {
                helper.getView(R.id.youhuiquan).setBackgroundResource(R.color.transparent);
            }
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.graycc));
            helper.getView(R.id.youhuiquan).setBackgroundResource(R.color.transparent);
        }


        // Both dates are formatted to day precision and compared as strings to detect today.
        String datetime = DateUtils.formatDateOnly(DateUtils.currentUnixTimeString());
        TextView mItemDate = helper.getView(R.id.item_date);

        String getDate = DateUtils.formatDateOnly("" + item.getTimeInMillis());
        if (datetime.equals(getDate)) {
            // Unlike the trip day adapter, today's cell reports nothing to a listener.
            mItemDate.setText("今");
        } else {
            helper.setText(R.id.item_date, DateUtils.formatDay("" + item.getTimeInMillis()));
        }

        // 时间戳为秒，转换为毫秒
        Calendar calendar = Calendar.getInstance();
        // For 0 or a negative value, the calendar keeps the current time, so the lunar label shows
        // today's lunar day rather than one derived from the epoch.
        if (item.getTimeInMillis() > 0) {
            // The seconds value is scaled with a long literal to avoid int overflow.
            calendar.setTime(new Date(item.getTimeInMillis() * 1000L));
        }
        int[] ldate = new LunarCalendar(calendar).getLdate();
        helper.setText(R.id.item_date_cn, String.valueOf(LunarCalendar.getDayName(ldate)));

        // Set both ways so recycled cells drop a stale indicator.
        if (item.isIs_integral()) {
            helper.getView(R.id.is_integral).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.is_integral).setVisibility(View.GONE);
        }

    }

}
