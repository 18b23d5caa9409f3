/*
 * Binds on-demand course rows directly on BaseQuickAdapter rather than the project base classes,
 * showing the name and exposing a play button as a child-click target.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.bean.DemandBean;

import java.util.List;

public class CurriculumDemandAdapter extends BaseQuickAdapter<DemandBean.Data, BaseViewHolder> {

    public CurriculumDemandAdapter(List<DemandBean.Data> data) {
        super(R.layout.item_curriculum_demand,data);
    }


    /**
     * The library's two-argument convert supplies no position, and none is needed here.
     */
    @Override
    protected void convert(BaseViewHolder helper, DemandBean.Data item) {
        helper.setText(R.id.item_curriculum_demand_name,item.getName());
        // The play button tap reaches the host's child-click listener.
        helper.addOnClickListener(R.id.item_curriculum_demand_bofang);

    }
}
