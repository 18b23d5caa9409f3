/*
 * Binds one lesson of a course schedule into a list row with a numbered title, a start-to-end time
 * label, a teacher name and a status badge. The badge's text, text color and background come from
 * the lesson's status string and, for ended lessons, from whether a replay path exists. Taps on
 * the badge go to the adapter's item-child click listener.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.VIPCourseBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class CurriculumVIPAdapter extends BaseRyAdapter<VIPCourseBean.XiaoKe> {
    public CurriculumVIPAdapter(List<VIPCourseBean.XiaoKe> data) {
        super(R.layout.item_curriculum_vip_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPCourseBean.XiaoKe item, int postion) {
        // The start and end times use two different DateUtils formatters and are then joined by a
        // hyphen into one label.
        String jin_courseTime = DateUtils.formatShortMonthDayTime(item.getStarttm());
        String jout_courseTime = DateUtils.formatTime(item.getEndtm());
        String courseTime = jin_courseTime + "-" + jout_courseTime;
        // Lesson numbers are 1-based, so position 0 is labeled 1 and position 4 is labeled 5.
        helper.setText(R.id.item_curriculum_vip_history_name, "第" + (postion + 1) + "节 " + item.getXiaokename())
                .setText(R.id.item_curriculum_vip_history_date, courseTime)
                .setText(R.id.item_curriculum_vip_history_th_name, item.getName());
        TextView status = helper.getView(R.id.item_curriculum_vip_history_huifang);
        // Only three status values are matched, each exactly. Any other status, including null,
        // leaves the badge's text and styling as they were, so a recycled row keeps whatever an
        // earlier bind set.
        if ("未开播".equals(item.getStatus())) {
            status.setText(item.getStatus());
            status.setTextColor(mContext.getResources().getColor(R.color.white));
            status.setBackground(mContext.getResources().getDrawable(R.mipmap.kechengzhuangtaibg2));
        } else if ("正在直播".equals(item.getStatus())) {
            status.setText("正在直播");
            status.setTextColor(mContext.getResources().getColor(R.color.white));
            status.setBackground(mContext.getResources().getDrawable(R.mipmap.kechengzhuangtaibg1));
        } else if ("已结束".equals(item.getStatus())) {
            // An ended lesson that has a non-empty replay path shows a replay label in the same
            // white style as a live lesson. Without a replay path it shows the ended label in grey
            // on the third background.
            if (StringUtils.isNotEmpty(item.getViedowpath())) {
                status.setText("回放");
                status.setTextColor(mContext.getResources().getColor(R.color.white));
                status.setBackground(mContext.getResources().getDrawable(R.mipmap.kechengzhuangtaibg1));
            } else {
                status.setText("已结束");
                status.setTextColor(mContext.getResources().getColor(R.color.black_cc_888));
                status.setBackground(mContext.getResources().getDrawable(R.mipmap.kechengzhuangtaibg3));
            }
        }
        // The badge is registered for clicks whatever the status, so the click handler has to
        // check the item itself.
        helper.addOnClickListener(R.id.item_curriculum_vip_history_huifang);


    }

}
