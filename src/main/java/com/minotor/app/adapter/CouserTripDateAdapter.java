/*
 * Binds one day cell per bean in a week grid. Each cell shows the day number, or "今" for today,
 * with the lunar day name beneath it. A cell is highlighted only when it has an id and its open
 * flag is set, and an indicator shows when is_integral is true. Binding today's cell calls the
 * date-select listener, which is how the hosting adapter learns today's index; the listener must
 * be set before the first bind.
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

public class CouserTripDateAdapter extends BaseRyAdapter<MyCouserListBean> {
    public CouserTripDateAdapter(List<MyCouserListBean> data) {
        super(R.layout.item_trip_date_detail, data);
    }

    public void setDateSelectListener(OnDateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    /**
     * Called on every bind of today's cell, including rebinds after notifyItemChanged and
     * recycling, so callers must filter repeats.
     */
    private OnDateSelectListener dateSelectListener;

    @Override
    protected void convertItem(BaseViewHolder helper, MyCouserListBean item, int postion) {
        TextView textView = helper.getView(R.id.item_date);
        // Days with an id get the accent colour and may show the open background; days without one
        // are grey and never highlighted.
        if (StringUtils.isNotEmpty(item.getId())) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_FF7C06));
            if (item.isOpen()) {
                helper.getView(R.id.youhuiquan).setBackgroundResource(R.mipmap.date_bg);
            } else {
                helper.getView(R.id.youhuiquan).setBackgroundResource(R.color.transparent);
            }
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_686868));
            helper.getView(R.id.youhuiquan).setBackgroundResource(R.color.transparent);
        }

        // Both dates go through formatDateOnly and are compared as strings, so the match is at day
        // granularity rather than on the exact time.
        String datetime = DateUtils.formatDateOnly(DateUtils.currentUnixTimeString());
        TextView mItemDate = helper.getView(R.id.item_date);

        String getDate = DateUtils.formatDateOnly("" + item.getTimeInMillis());
        if (datetime.equals(getDate)) {
            mItemDate.setText("今");
            // postion is this cell's index in the adapter's data.
            dateSelectListener.onDateSelected(postion, item);
        } else {
            helper.setText(R.id.item_date, DateUtils.formatDay("" + item.getTimeInMillis()));
        }

        // 时间戳为秒，转换为毫秒
        Calendar calendar = Calendar.getInstance();
        // getTimeInMillis holds seconds, so it is scaled; the 1000L literal makes the product
        // long, so a value near 1,700,000,000 s gives about 1.7e12 ms instead of overflowing int.
        calendar.setTime(new Date(item.getTimeInMillis() * 1000L));
        // The Gregorian date is converted to a lunar date array, from which getDayName yields the
        // label.
        int[] ldate = new LunarCalendar(calendar).getLdate();
        helper.setText(R.id.item_date_cn, String.valueOf(LunarCalendar.getDayName(ldate)));

        // Visibility is set both ways so a recycled cell never keeps a stale indicator.
        if (item.isIs_integral()) {
            helper.getView(R.id.is_integral).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.is_integral).setVisibility(View.GONE);
        }

    }

    public interface OnDateSelectListener {
        void onDateSelected(int postion, MyCouserListBean dateDetailBean);
    }

}
