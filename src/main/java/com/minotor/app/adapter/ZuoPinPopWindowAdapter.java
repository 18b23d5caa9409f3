/*
 * Lists work labels in a popup, one item_zuopin_popwindow row per WorksLabelBean.DataBean.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.WorksLabelBean;

import java.util.List;

public class ZuoPinPopWindowAdapter extends BaseRyAdapter<WorksLabelBean.DataBean> {
    public ZuoPinPopWindowAdapter(List<WorksLabelBean.DataBean> data) {
        super(R.layout.item_zuopin_popwindow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksLabelBean.DataBean item, int position) {
        // Each row binds only the label's name into popwind_tv.
        helper.setText(R.id.popwind_tv, item.getName());
    }
}
