/*
 * Renders works as tiles showing the first image of each item, made absolute and loaded rounded,
 * with the item's name below.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class ShareWorksAdapter extends BaseRyAdapter<RecommendedTaskBean> {
    public ShareWorksAdapter(List<RecommendedTaskBean> data) {
        super(R.layout.item_share_works, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendedTaskBean item, int position) {
        // Only the first image is shown, and get(0) is called without a size check, so each item
        // must carry at least one image.
        List<String> images = item.getImages();
        ImageLoadUtils.loadHomeRoundedImage((mContext), StringUtils.toAbsoluteUrl(images.get(0)), ((ImageView) helper.getView(R.id.item_share__iv)));
        helper.setText(R.id.item_share_name, item.getName());
    }
}
