/*
 * Shows the title of each popular-search entry. It extends BaseQuickAdapter directly and overrides
 * convert, which receives no position argument.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.bean.PopularSearchBean;

import java.util.List;

public class PopularSearchAdapter extends BaseQuickAdapter<PopularSearchBean, BaseViewHolder> {
    public PopularSearchAdapter(List<PopularSearchBean> list) {
        super(R.layout.item_popular_search, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularSearchBean item) {
        helper.setText(R.id.item_popular_search_name, item.getTitle());
    }
}
