/*
 * Lists lucky-draw records as rows of the course-question item layout, each showing only the
 * record's title on a white rounded background set in code.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.MyLuckDrawListPageBean;

import java.util.List;

public class LuckDrawRecordAdapter extends BaseRyAdapter<MyLuckDrawListPageBean.MyLuckDrawListBean> {

    public LuckDrawRecordAdapter(List<MyLuckDrawListPageBean.MyLuckDrawListBean> list) {
        super(R.layout.item_course_question, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLuckDrawListPageBean.MyLuckDrawListBean item, int position) {
        TextView textView = helper.getView(R.id.item_course_list_tv);
        textView.setText(item.getTitle());
        // Set on every bind, so the layout's own background for this text view is always replaced.
        textView.setBackgroundResource(R.drawable.bt_bg_white_10);
    }

}
