/*
 * Binds task rows with a title, a category label shared by all rows, a points reward and a claim
 * button whose look shows claimed, claimable or unfinished.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.DayTaskBean;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class TaskDayAdapter extends BaseRyAdapter<DayTaskBean> {
    /**
     * Category for all rows: 0, 1 or 2 picks one of three labels, and any other value leaves the
     * label as the layout or a reused view had it. Call setTaskType before the rows are bound.
     */
    int taskType = 0;

    public TaskDayAdapter(List<DayTaskBean> data) {
        super(R.layout.item_day_type, data);
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, DayTaskBean item, int position) {

        // A progress suffix appears only when success is non-empty and not "1": count 2 with
        // success "5" gives "Title(2/5)".
        if (!StringUtils.isEmpty(item.getSuccess()) && !"1".equals(item.getSuccess())) {
            helper.setText(R.id.item_rc_title, item.getTitle() + "(" + item.getCount() + "/" + item.getSuccess() + ")");
        } else {
            helper.setText(R.id.item_rc_title, item.getTitle());
        }
        switch (taskType) {
            case 0:
                helper.setText(R.id.item_rc_tv, "新手");
                break;
            case 1:
                helper.setText(R.id.item_rc_tv, "日常");
                break;
            case 2:
                helper.setText(R.id.item_rc_tv, "分享");
                break;
        }
        helper.setText(R.id.item_rc_number, "+" + item.getIntegral());
        TextView textView = helper.getView(R.id.item_rc_qd);
        // Claimed is checked first, so an item flagged both claimed and able shows as claimed.
        if (item.isLq()) {
            //领取完成
            textView.setBackgroundResource(R.drawable.shape_round_36_9a);
            textView.setText("已领取");
        } else if (item.isAble()) {
            textView.setBackgroundResource(R.drawable.shape_round_36_ff9);
            textView.setText("领积分");
        } else {
            textView.setBackgroundResource(R.drawable.shape_round_36_cc);
            textView.setText("未完成");
        }
        helper.addOnClickListener(R.id.item_rc_qd);
    }
}
