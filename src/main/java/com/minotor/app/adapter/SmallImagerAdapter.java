/*
 * Shows each image path of a work as a rounded thumbnail, converting the path with toAbsoluteUrl
 * before loading.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

/**
 * 作品图片
 */
public class SmallImagerAdapter extends BaseRyAdapter<String> {


    public SmallImagerAdapter(List<String> data) {
        super(R.layout.item_details_small_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        // No click handling is attached, so these rows only display the image.
        ImageView imageView = (ImageView) helper.getView(R.id.item_image_iv);

        ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(item), imageView);


    }
}
