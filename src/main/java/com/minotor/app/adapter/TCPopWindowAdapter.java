/*
 * Shows each TcBean's name as a single text row in the popup list layout.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.TcBean;

import java.util.List;

public class TCPopWindowAdapter extends BaseRyAdapter<TcBean> {
    public TCPopWindowAdapter(List<TcBean> data) {
        super(R.layout.item_zuopin_popwindow, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, TcBean item, int position) {
        // Only the name is bound; no other TcBean field reaches the view.
        helper.setText(R.id.popwind_tv,item.getName());
    }
}
