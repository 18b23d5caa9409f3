/*
 * Multi-type adapter for the nested image grid in MyTaskAlreadyAdapter. Type 0 uses
 * item_my_works_image and type 1 uses item_my_works_image_two, and both are bound the same way:
 * the image path is made absolute and loaded into item_my_task_already_image_iv.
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

public class MyWorksImagerAdapter extends BaseRyTypeAdapter<WorksImagesBean> {






    public MyWorksImagerAdapter(List<WorksImagesBean> datas) {
        super(datas);
        // These type values must match the ones the caller sets with WorksImagesBean.setType: 0
        // for 2-column grids and 1 for 3-column grids.
        addItemType(0, R.layout.item_my_works_image);
        addItemType(1, R.layout.item_my_works_image_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksImagesBean item, int position) {

        // Both layouts must contain this id, because convert looks it up whatever the item type.
        ImageView imageView = helper.getView(R.id.item_my_task_already_image_iv);
        String sii = StringUtils.toAbsoluteUrl(item.getImage());
        ImageLoadUtils.loadRoundedDefaultImage(mContext, sii, imageView);
    }
}
