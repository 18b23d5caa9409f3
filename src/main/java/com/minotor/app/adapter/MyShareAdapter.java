/*
 * Inflates item_share_my once per string in the list. convert binds nothing, so each row shows
 * only the layout's fixed content.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;

import java.util.List;

public class MyShareAdapter extends BaseRyAdapter<String> {

    public MyShareAdapter(List<String> datas) {
        super(R.layout.item_share_my, datas);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {

    }

}
