/*
 * Binds each points record to one row of item_integral_detailed through the convertItem override
 * of BaseRyAdapter. Title and points go into the row's text views as given, while creat_time first
 * passes through DateUtils.formatDateTime.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.IntegralDetailedBean;
import com.minotor.app.util.DateUtils;

import java.util.List;

/**
 * One row per points record: what the points were for, when, and the points gained or spent.
 */
public class IntegralDetailedAdapter extends BaseRyAdapter<IntegralDetailedBean.Data> {

    /**
     * The caller's list goes straight to BaseRyAdapter with a fixed row layout, so every row of
     * this adapter uses item_integral_detailed.
     */
    public IntegralDetailedAdapter(List<IntegralDetailedBean.Data> data) {
        super(R.layout.item_integral_detailed, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, IntegralDetailedBean.Data item, int pos) {
        // The pos argument is not used; the setters are chained on the holder, and each one fills
        // one text view by id.
        helper.setText(R.id.item_integral_detailed_title, item.getTitle())
                .setText(R.id.item_integral_detailed_time, DateUtils.formatDateTime(item.getCreat_time()))
                .setText(R.id.item_integral_detailed_number, item.getIntegral());
    }
}
