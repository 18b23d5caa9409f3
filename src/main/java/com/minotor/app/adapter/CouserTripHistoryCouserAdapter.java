/*
 * Binds past course entries with a name and a date line of Chinese month-day plus time range. Two
 * buttons are exposed as child-click targets, and the host tells them apart by view id. No status
 * styling is applied.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.util.DateUtils;

import java.util.List;

public class CouserTripHistoryCouserAdapter extends BaseRyAdapter<CourseVipHistoryBean> {
    public CouserTripHistoryCouserAdapter(List<CourseVipHistoryBean> data) {
        super(R.layout.item_trip_course_histion_detail, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, CourseVipHistoryBean item, int position) {
        helper
                .setText(R.id.item_couser_name, item.getName())
                .setText(R.id.item_couser_date, DateUtils.formatChineseMonthDay(item.getStarttm()) + "  " +
                        DateUtils.formatTimeRange(item.getStarttm(), item.getEndtm()));
        // Both ids are registered on every bind, so both buttons stay clickable on each row.
        helper.addOnClickListener(R.id.item_couser_require);
        helper.addOnClickListener(R.id.item_couser_playback);
    }
}
