/*
 * Fills each ranking row from an IntegralRankBean.ListData. Place, name and total are set as text
 * exactly as they arrive. The avatar path is passed through StringUtils.toAbsoluteUrl and then
 * loaded into the row's ImageView with ImageLoadUtils.loadAvatar.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.IntegralRankBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

/**
 * One row per ranked user: place, avatar, name and points, as the screen's own header row shows
 * the user.
 */
public class IntegralRankListAdapter extends BaseRyAdapter<IntegralRankBean.ListData> {

    public IntegralRankListAdapter(List<IntegralRankBean.ListData> data) {
        super(R.layout.item_integral_rank, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, IntegralRankBean.ListData item, int pos) {
        helper.setText(R.id.item_integral_rank_number, item.getNum())
                .setText(R.id.item_integral_rank_name, item.getName())
                .setText(R.id.item_integral_rank_total, item.getTotal());
        // The avatar is an image, not text, so it is looked up as a view and loaded separately
        // from the chained setters; the row's position is not used.
        ImageView head = helper.getView(R.id.item_integral_rank_head);
        ImageLoadUtils.loadAvatar(getContext(), StringUtils.toAbsoluteUrl(item.getHeadico()), head);
    }
}
