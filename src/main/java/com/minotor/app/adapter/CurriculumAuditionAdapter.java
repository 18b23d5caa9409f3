/*
 * Binds trial lesson rows with a name and a time span, plus a status badge chosen by matching the
 * status text itself. The badge is a child-click target, so taps reach the host's child-click
 * listener.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.CourseListBean;
import com.minotor.app.util.DateUtils;

import java.util.List;

public class CurriculumAuditionAdapter extends BaseRyAdapter<CourseListBean.XiaoKe> {
    public CurriculumAuditionAdapter(List<CourseListBean.XiaoKe> data) {
        super(R.layout.item_curriculum_audition, data);
    }
    @Override
    protected void convertItem(BaseViewHolder helper, CourseListBean.XiaoKe item, int position) {
        // The start shows date and time while the end shows time only, so the joined span reads as
        // one day's slot.
        String startTime = DateUtils.formatShortMonthDayTime(item.getStarttm());
        String endTime = DateUtils.formatTime(item.getEndtm());
        helper
                .setText(R.id.item_curriculum_audition_name,item.getName())
                .setText(R.id.item_curriculum_audition_data,startTime+"-"+endTime+"");
        TextView tv=helper.getView(R.id.item_curriculum_audition_status);
        // Constant-first equals lets a null status fall through without error; unmatched text
        // leaves the recycled badge as it was.
        String status = item.getStatus();
        if ("未开播".equals(status)){
            tv.setText("未开播");
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            tv.setBackground(mContext.getResources().getDrawable(R.mipmap.kechengzhuangtaibg2));
        }else if ("正在直播".equals(status)){
            tv.setText("正在直播");
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            tv.setBackground(mContext.getResources().getDrawable(R.mipmap.kechengzhuangtaibg1));
        }else if ("已结束".equals(status)){
            tv.setText("已结束");
            tv.setTextColor(mContext.getResources().getColor(R.color.black_cc_888));
            tv.setBackground(mContext.getResources().getDrawable(R.mipmap.kechengzhuangtaibg3));

        }

        // Registered on every row, so every badge forwards taps whatever its status.
        helper.addOnClickListener(R.id.item_curriculum_audition_status);
    }
}
