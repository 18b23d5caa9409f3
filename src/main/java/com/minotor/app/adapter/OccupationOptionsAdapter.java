/*
 * Renders the answer options of a question as checkbox rows labelled "bs、content". A box is
 * checked exactly when the option id is in selectedIds. setSelectedId replaces the selection with
 * one id, as for a single-choice question, while setSelectedIds takes a whole list, as for
 * multiple choice. Both redraw the whole list.
 */
package com.minotor.app.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.OccupationSubjectBean;

import java.util.ArrayList;
import java.util.List;

public class OccupationOptionsAdapter extends BaseRyAdapter<OccupationSubjectBean.OptionsBean> {

    /**
     * Ids of the chosen options. setSelectedIds stores the caller's list itself, so later changes
     * to that list appear on the next redraw.
     */
    private List<String> selectedIds = new ArrayList<>();


    public OccupationOptionsAdapter(List<OccupationSubjectBean.OptionsBean> data) {
        super(R.layout.item_options, data);

    }

    public void setSelectedIds(List<String> selected) {
        selectedIds = selected;
        notifyDataSetChanged();
    }

    public void setSelectedId(String id) {
        selectedIds = new ArrayList<>();
        selectedIds.add(id);
        notifyDataSetChanged();
    }

    @Override
    protected void convertItem(BaseViewHolder helper, OccupationSubjectBean.OptionsBean item, int position) {
        CheckBox item_coupon_selcet = helper.getView(R.id.item_coupon_selcet);

        // The checked state is set in both branches because rows are reused and would otherwise
        // keep the previous option's state.
        if (selectedIds.contains(item.getId())) {
            item_coupon_selcet.setChecked(true);
        } else {
            item_coupon_selcet.setChecked(false);
        }
        helper.setText(R.id.item_rc_title,item.getBs()+ "、" + item.getContent());
    }
}
