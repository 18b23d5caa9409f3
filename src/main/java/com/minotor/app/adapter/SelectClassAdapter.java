/*
 * Shows each selectable entry's name with a marker icon that is visible only while the entry's
 * select flag is set.
 */
package com.minotor.app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ZKBean;

import java.util.List;

public class SelectClassAdapter extends BaseRyAdapter<ZKBean> {
    public SelectClassAdapter(List<ZKBean> data) {
        super(R.layout.item_select_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZKBean item, int position) {
        helper.setText(R.id.item_select_tv, item.getName());
        // Both branches set visibility explicitly, so a recycled row never keeps the marker state
        // left by the previous item.
        if (item.isSelect()) {
            helper.getView(R.id.item_select_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_select_iv).setVisibility(View.GONE);
        }
    }

}
