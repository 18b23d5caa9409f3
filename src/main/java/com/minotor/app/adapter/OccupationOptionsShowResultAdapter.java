/*
 * Renders answer options that switch between plain selection and revealed results. With showResult
 * false, chosen options show the selected image. With showResult true, the correct option shows
 * result_dui and chosen wrong options show result_cuo. setSelection sets the selection and the
 * mode together, and getSelectedIds exposes the current selection to the caller.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.OccupationSubjectBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OccupationOptionsShowResultAdapter extends BaseRyAdapter<OccupationSubjectBean.OptionsBean> {

    /**
     * The selection may be null after setSelection(null, …). convertItem checks for null before
     * using it.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Chooses which of the two icon schemes convertItem applies. It stays false until one of the
     * setters turns it on.
     */
    private boolean showResult = false;

    public OccupationOptionsShowResultAdapter(List<OccupationSubjectBean.OptionsBean> data) {
        super(R.layout.item_options_result, data);

    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show on the
     * next redraw.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    // Choosing a single option also reveals the right and wrong answers
    public void setSelectedId(String id) {
        selectedIds = new ArrayList<>();
        showResult = true;
        selectedIds.add(id);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list by reference and redraws every row in the chosen mode. Passing
     * false returns to plain selection without clearing the chosen ids.
     */
    public void setSelection(List<String> selection, boolean showResult) {
        selectedIds = selection;
        this.showResult = showResult;
        notifyDataSetChanged();
    }

    @Override
    protected void convertItem(BaseViewHolder helper, OccupationSubjectBean.OptionsBean item, int position) {
        ImageView item_coupon_selcet = helper.getView(R.id.item_coupon_selcet);
        if (showResult) {
            // The empty-selection check comes first: when nothing is chosen, even the correct
            // option stays neutral, so an unanswered question reveals no answer.
            if (selectedIds == null || selectedIds.size() == 0) {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.noxuanzhong_options, item_coupon_selcet);
            } else if (StringUtils.isNotEmpty(item.getIs_true()) && item.getIs_true().equals("1")) {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.result_dui, item_coupon_selcet);
            } else if (selectedIds.contains(item.getId())) {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.result_cuo, item_coupon_selcet);
            } else {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.noxuanzhong_options, item_coupon_selcet);
            }
        } else {
            // In plain mode, correctness is ignored and only membership in the selection decides
            // the icon.
            if (selectedIds == null || selectedIds.size() == 0) {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.noxuanzhong_options, item_coupon_selcet);
            } else if (selectedIds.contains(item.getId())) {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.xuanzhong_options, item_coupon_selcet);
            } else {
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.noxuanzhong_options, item_coupon_selcet);
            }
        }
        // The label is the option's bs value and its content joined by "、", the same in both
        // modes.
        helper.setText(R.id.item_rc_title, item.getBs() + "、" + item.getContent());
    }
}
