/*
 * Lists open-course entries and colours the entry whose id matches the selected id with the
 * primary colour; all other entries get dark gray. setSelectedId stores the id and rebinds all
 * rows.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.HomeOpenCurriculumBean;

import java.util.List;

public class OpenSubListAdapter extends BaseRyAdapter<HomeOpenCurriculumBean.DataBean> {
    String selectedId;

    public OpenSubListAdapter(List<HomeOpenCurriculumBean.DataBean> list) {
        super(R.layout.item_video_sub_list, list);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    protected void convertItem(BaseViewHolder helper, HomeOpenCurriculumBean.DataBean item, int position) {
        TextView title = helper.getView(R.id.item_video_sub_list_name);
        // Calling equals on the item's id means a null selectedId, which is the state before
        // setSelectedId is called, highlights no row.
        if (item.getId().equals(selectedId)) {
            title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            title.setTextColor(context.getResources().getColor(R.color.data_gray_33));
        }
        title.setText(item.getName());
    }
}
