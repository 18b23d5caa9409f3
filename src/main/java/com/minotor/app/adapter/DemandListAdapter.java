/*
 * Lists on-demand items by name. The item whose id equals the selected id is highlighted with the
 * primary color and a playing icon, and every other item gets the default color and a not-playing
 * icon.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

public class DemandListAdapter extends BaseRyAdapter<GetDianBean> {
    /**
     * Id of the highlighted row. It is null until set, and while it is null no row matches.
     */
    String selectedId;
    public DemandListAdapter(List<GetDianBean> data) {
        super(R.layout.item_demand_list, data);
    }

    /**
     * Rebinds every row so that the old selection loses its highlight and the new one gains it.
     */
    public void setSelectedId(String selectedId){
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, GetDianBean item ,int position) {
        TextView mContentTv = helper.getView(R.id.item_video_sub_list_name);
        ImageView bofangImageView = helper.getView(R.id.item_video_sub_list_iv);
        // equals is called on the item's id, so item ids must be non-null. A null selectedId just
        // matches nothing.
        if (item.getId().equals(selectedId)){
            mContentTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.dianbobofang, bofangImageView);
        }else {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.dianboweibofang, bofangImageView);
            mContentTv.setTextColor(mContext.getResources().getColor(R.color.color_black_38));
        }
        mContentTv.setText(item.getName());
    }

}
