/*
 * Binds one lesson of a historical class into the same row layout as the VIP schedule, showing a
 * 1-based lesson number and name plus a start-to-end time label. No status is checked here: every
 * row shows the replay badge, and taps on it go to the item-child click listener.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.HistoryClassBean;
import com.minotor.app.util.DateUtils;

import java.util.List;

public class CurriculumVIPItemHistoryAdapter extends BaseRyAdapter<HistoryClassBean.XiaoKe> {
    public CurriculumVIPItemHistoryAdapter(List<HistoryClassBean.XiaoKe> data) {
        super(R.layout.item_curriculum_vip_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryClassBean.XiaoKe item, int postion) {
        String jin_courseTime = DateUtils.formatShortMonthDayTime(item.getKaishisj());
        String jout_courseTime = DateUtils.formatTime(item.getJieshusj());
        String courseTime = jin_courseTime + "-" + jout_courseTime;
        helper.setText(R.id.item_curriculum_vip_history_name, "第" + (postion + 1) + "节 " + item.getCoursedetail_name())
                .setText(R.id.item_curriculum_vip_history_date, courseTime);
        TextView status = helper.getView(R.id.item_curriculum_vip_history_huifang);
        // The badge's text, color and background are all set on every bind, so a recycled row
        // always ends up with the replay styling.
        status.setText("回放");
        status.setTextColor(mContext.getResources().getColor(R.color.white));
        status.setBackground(mContext.getResources().getDrawable(R.mipmap.kechengzhuangtaibg1));
        helper.addOnClickListener(R.id.item_curriculum_vip_history_huifang);
    }
}
