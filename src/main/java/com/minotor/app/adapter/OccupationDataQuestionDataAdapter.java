/*
 * Binds question sets to rows with the name, a date formatted by DateUtils.formatDotDate from the
 * item's time, and a participant count formatted by StringUtils.formatCount with "人参考" appended.
 * No click targets are registered, so any row click handling rests on the adapter's item click
 * listener.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.QuestionsListBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class OccupationDataQuestionDataAdapter extends BaseRyAdapter<QuestionsListBean> {

    public OccupationDataQuestionDataAdapter(List<QuestionsListBean> data) {
        super(R.layout.item_occupation_data_question, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, QuestionsListBean item, int position) {
        helper.setText(R.id.data_title, item.getName()).setText(R.id.data_time, DateUtils.formatDotDate(item.getTime()))
                .setText(R.id.data_number, StringUtils.formatCount(item.getCount(),false) + "人参考");
    }
}
