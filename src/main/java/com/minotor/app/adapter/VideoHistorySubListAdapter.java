/*
 * Lists the chapters of a video history entry, numbering each from one and coloring the name whose
 * course detail id equals the selected id.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.VoideoHistoryListBean;

import java.util.List;

public class VideoHistorySubListAdapter extends BaseRyAdapter<VoideoHistoryListBean.Liebiao> {

    /**
     * Null until set; then no row matches, since equals with null returns false.
     */
    String selectedId;

    public VideoHistorySubListAdapter(List<VoideoHistoryListBean.Liebiao> data) {
        super(R.layout.item_video_sub_list, data);
    }

    /**
     * Rebinds all rows so the old highlight clears and the new one shows.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    protected void convertItem(BaseViewHolder helpers, VoideoHistoryListBean.Liebiao bean, int position) {
        TextView name = helpers.getView(R.id.item_video_sub_list_name);
        if (bean.getCoursedetail_id().equals(selectedId)) {
            name.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.data_gray_33));
        }
        // Positions are zero-based, so position 0 is labeled chapter 1.
        name.setText("第" + (position + 1) + "章 " + bean.getViedowname());
    }
}
