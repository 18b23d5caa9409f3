/*
 * Binds each sub-lesson to a row labelled with a chapter number taken from its position, and
 * highlights the row whose id matches the selected id in the primary color.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.VoideoListBean;

import java.util.List;

public class VideoSubListAdapter extends BaseRyAdapter<VoideoListBean.Xiaoke> {

    /**
     * Compared against each item's id in convert; until it is set, no row is highlighted.
     */
    String selectedId;

    public VideoSubListAdapter(List<VoideoListBean.Xiaoke> data) {
        super(R.layout.item_video_sub_list, data);
    }

    /**
     * Redraws every row, so the old highlight is cleared and the new one applied in one pass.
     */
    public void setSelectedId(String cId) {
        this.selectedId=cId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VoideoListBean.Xiaoke item, int pos) {

        TextView name=(TextView)helper.getView(R.id.item_video_sub_list_name);


        if (item.getCoursedetail_id().equals(selectedId)){
            name.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else {
            name.setTextColor(mContext.getResources().getColor(R.color.data_gray_33));
        }

        // Chapter numbers start at 1: position 0 shows 第1章.
        name.setText("第"+(pos+1)+"章 "+item.getXiaokename());

    }
}
