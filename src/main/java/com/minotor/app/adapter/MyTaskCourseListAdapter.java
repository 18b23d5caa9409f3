/*
 * Lists ZKBean names as selectable items. The selected one gets the shape_line_10 background and
 * the others get bt_bg_white_10. convert only reads each bean's isSelect flag; nothing here
 * changes it.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ZKBean;

import java.util.List;

public class MyTaskCourseListAdapter extends BaseRyAdapter<ZKBean> {
    public MyTaskCourseListAdapter(List<ZKBean> datas) {
        super(R.layout.item_course_not_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZKBean item, int position) {

        TextView textView = helper.getView(R.id.item_course_list_tv);
        textView.setText(item.getName());
        // Both branches set a background, so a recycled view never keeps the previous row's
        // highlight.
        if (item.isSelect()){
            textView.setBackgroundResource(R.drawable.shape_line_10);
        }else {
            textView.setBackgroundResource(R.drawable.bt_bg_white_10);
        }
    }
}
