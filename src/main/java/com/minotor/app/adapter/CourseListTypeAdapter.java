/*
 * Renders course type chips whose look follows each bean's isSelection(). Selected chips get the
 * shape_line_10 background and bold text; the others get shape_ecec_10 and regular text.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.CourseListHomeBean;

import java.util.List;

public class CourseListTypeAdapter extends BaseRyAdapter<CourseListHomeBean> {
    String selectedName;

    public CourseListTypeAdapter(List<CourseListHomeBean> data) {
        super(R.layout.item_course_list_type, data);
     }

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
            // Fake bold is set on the TextView's own Paint, so the else branch must turn it off
            // again or a recycled chip would stay bold.
            textView.getPaint().setFakeBoldText(true);

        } else {
            textView.setBackgroundResource(R.drawable.shape_ecec_10);
            textView.getPaint().setFakeBoldText(false);
        }
    }


}
