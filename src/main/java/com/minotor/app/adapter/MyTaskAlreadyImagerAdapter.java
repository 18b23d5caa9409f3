/*
 * Shows each string in the list as one rounded image in item_my_task_already_image. Each path is
 * made absolute with StringUtils.toAbsoluteUrl and then loaded with loadRoundedDefaultImage.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class MyTaskAlreadyImagerAdapter extends BaseRyAdapter<String> {
    public MyTaskAlreadyImagerAdapter(List<String> datas) {
        super(R.layout.item_my_task_already_image, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {

        ImageView imageView = helper.getView(R.id.item_my_task_already_image_iv);

        String sii = StringUtils.toAbsoluteUrl(item);

        ImageLoadUtils.loadRoundedDefaultImage(mContext,sii,imageView);


    }
}
