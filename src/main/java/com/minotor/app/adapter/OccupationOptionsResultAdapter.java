/*
 * Shows the answer options of a question after grading, with a marker image per option. The
 * correct option always gets result_dui. An option the user chose that is not correct gets
 * result_cuo, and every other option gets the neutral image. Selection is set either as a list or
 * as a single id, and either setter redraws the whole list.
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

public class OccupationOptionsResultAdapter extends BaseRyAdapter<OccupationSubjectBean.OptionsBean> {

    /**
     * Ids of the options the user chose. It is used only to mark wrong picks, because the correct
     * option is marked whether chosen or not.
     */
    private List<String> selectedIds = new ArrayList<>();


    public OccupationOptionsResultAdapter(List<OccupationSubjectBean.OptionsBean> data) {
        super(R.layout.item_options_result, data);

    }

    public void setSelectedIds(List<String> selected) {
        // The caller's list is kept by reference, not copied.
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
        ImageView item_coupon_selcet = helper.getView(R.id.item_coupon_selcet);

        // The correct check runs first. If B is correct and the user chose C, B shows result_dui,
        // C shows result_cuo, and A and D stay neutral. If the user chose B, it shows only
        // result_dui.
        if (StringUtils.isNotEmpty(item.getIs_true()) && item.getIs_true().equals("1")){
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.result_dui,item_coupon_selcet);
        }else if (selectedIds.contains(item.getId())){
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.result_cuo,item_coupon_selcet);
        }else {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.noxuanzhong_options,item_coupon_selcet);

        }
        helper.setText(R.id.item_rc_title, item.getBs() + "、" + item.getContent());
    }
}
