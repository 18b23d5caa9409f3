/*
 * Fills each rule row with the rule's title and detail text, with no state, listeners or
 * conditional formatting.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.RuleBean;

import java.util.List;

public class RuleAdapter extends BaseRyAdapter<RuleBean> {

    public RuleAdapter(List<RuleBean> list) {
        super(R.layout.item_rule, list);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, RuleBean item, int position) {
        helper.setText(R.id.item_rule_title,item.getTitle())
                .setText(R.id.item_rule_context,item.getDetail());
    }
}
