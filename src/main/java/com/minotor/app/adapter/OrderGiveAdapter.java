/*
 * Shows each string from the list unchanged in the single text view of the order row layout.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;

import java.util.List;

public class OrderGiveAdapter extends BaseRyAdapter<String> {
    public OrderGiveAdapter(List<String> list) {
        super(R.layout.item_order_tv, list);
    }


    @Override
    protected void convertItem(BaseViewHolder helper, String item, int position) {
        helper.setText(R.id.item_order_addition_tv,item);
    }
}
