/*
 * Binds waiting-list rows with the course name and a one-based rank.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.AwaitBean;

import java.util.List;

public class CurriculumAwaitAdapter extends BaseRyAdapter<AwaitBean>{
    public CurriculumAwaitAdapter(List<AwaitBean> data) {
        super(R.layout.item_await_list,data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, AwaitBean item, int position) {
        helper.setText(R.id.item_course_title,item.getName());
        // String.valueOf avoids the int setText overload, which takes a resource id; position is
        // zero-based, so the first row shows "1".
        helper.setText(R.id.postion,String.valueOf(position+1));
    }
}
