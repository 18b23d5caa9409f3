/*
 * Binds label items for a popup list, setting each row's text to the label name.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.WorksLabelBean;

import java.util.List;

public class CurriculumAuditionPopWindowAdapter extends BaseRyAdapter<WorksLabelBean.DataBean> {
    public CurriculumAuditionPopWindowAdapter(List<WorksLabelBean.DataBean> data) {
        super(R.layout.item_curriculum_audition_popwindow,data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, WorksLabelBean.DataBean item, int position) {
        // No child views are registered, so only whole-item clicks can reach a listener.
        helper.setText(R.id.popwind_tv,item.getName());
    }
}
