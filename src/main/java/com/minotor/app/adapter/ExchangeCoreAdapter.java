/*
 * Binds each points-exchange log entry to a row showing its title and its creation time, formatted
 * with DateUtils.formatDateOnly.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ExchangeRecirdsLogBean;
import com.minotor.app.util.DateUtils;

import java.util.List;

public class ExchangeCoreAdapter extends BaseRyAdapter<ExchangeRecirdsLogBean.LogBean> {
    public ExchangeCoreAdapter(List<ExchangeRecirdsLogBean.LogBean> data) {
        super(R.layout.item_exchange_core, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecirdsLogBean.LogBean item, int postion) {
        helper.setText(R.id.exchange_core_title, item.getTitle())
                .setText(R.id.exchange_core_data, DateUtils.formatDateOnly(item.getCreat_time()));

    }
}
