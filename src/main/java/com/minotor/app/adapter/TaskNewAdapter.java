/*
 * Binds new-user task rows with a title, a "+points" reward and a claim button in one of three
 * states.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.NewTaskBean;

import java.util.List;

public class TaskNewAdapter extends BaseRyAdapter<NewTaskBean.AllBean> {
    public TaskNewAdapter(List<NewTaskBean.AllBean> data) {
        super(R.layout.item_new_list_type, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, NewTaskBean.AllBean item, int position) {
        helper.setText(R.id.item_rc_title, item.getTitle())
                .setText(R.id.item_rc_number, "+" + item.getIntegral());
        TextView textView = helper.getView(R.id.item_rc_qd);
        // Claimed wins over able, so a claimed item never shows the claimable style; an item that
        // is neither shows the unfinished style.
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
        // The button is registered as a child click in every state, claimed included.
        helper.addOnClickListener(R.id.item_rc_qd);
    }
}
