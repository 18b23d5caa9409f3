/*
 * Lists question categories and gives the selected ones an outlined background. The background
 * depends only on each item's isSelection flag, so callers change the selection by updating those
 * flags. setSelectedId stores an id and rebinds all rows.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.GetCateBean;

import java.util.List;

public class QuestionAdapter extends BaseRyAdapter<GetCateBean> {

    public QuestionAdapter(List<GetCateBean> list) {
        super(R.layout.item_course_question,list);
    }
    String selectedId;
    public void setSelectedId(String selectedId){
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
    @Override
    protected void convertItem(BaseViewHolder helper, GetCateBean item, int position) {
        TextView textView = helper.getView(R.id.item_course_list_tv);
        textView.setText(item.getCatename());
        if (item.isSelection()){
            textView.setBackgroundResource(R.drawable.shape_line_10);
        } else {
            textView.setBackgroundResource(R.drawable.bt_bg_white_10);
        }
    }
}
