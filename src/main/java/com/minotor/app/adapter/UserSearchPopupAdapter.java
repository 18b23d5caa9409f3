/*
 * Backs a string list on the item_quick_payment layout; its bind step sets nothing, so every row
 * shows the layout as inflated.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;

import java.util.List;

public class UserSearchPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UserSearchPopupAdapter(List<String> data) {
        super(R.layout.item_quick_payment, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

}
