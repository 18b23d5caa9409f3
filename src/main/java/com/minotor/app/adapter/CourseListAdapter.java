/*
 * Renders course names as selectable chips. Each chip gets shape_line_10 or bt_bg_white_10 as its
 * background according to the bean's own selection flag.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.CourseListHomeBean;

import java.util.List;

public class CourseListAdapter extends BaseRyAdapter<CourseListHomeBean> {
    String selectedName;

    public CourseListAdapter(List<CourseListHomeBean> data) {
        super(R.layout.item_course_list, data);
     }

    /**
     * Redraws all rows, but what is highlighted still follows each bean's isSelection(). Callers
     * update those flags before calling this.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListHomeBean item, int position) {
        TextView textView = helper.getView(R.id.item_course_list_tv);
        textView.setText(item.getName());

        if (item.isSelection()) {
            textView.setBackgroundResource(R.drawable.shape_line_10);
        } else {
            textView.setBackgroundResource(R.drawable.bt_bg_white_10);
        }
    }


}
