/*
 * Displays a work's images in a list with two view types, each with its own layout. Every image
 * URL is converted to an absolute URL and loaded as a rounded picture.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.WorksImagesBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class DetailsWorksCollectAdapter extends BaseRyTypeAdapter<WorksImagesBean> {
    public DetailsWorksCollectAdapter(List<WorksImagesBean> data) {
        super(data);
        addItemType(0, R.layout.item_collect_works_image);
        addItemType(1, R.layout.item_collect_works_image_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksImagesBean item, int postion) {
        ImageView image = helper.getView(R.id.item_my_task_already_image_iv);
        // The same view id is used for both types, so both layouts must contain
        // item_my_task_already_image_iv.
        ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()), image);
    }
}
