/*
 * Shows a work's images with two registered view types, 0 and 1, each mapped to its own layout.
 * Both layouts use the same ImageView id, so convert needs no type check. Tapping any image opens
 * a viewer across every image in the adapter, starting at the tapped one.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.WorksImagesBean;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StudioSpaceImagerAdapter extends BaseRyTypeAdapter<WorksImagesBean> {


    public StudioSpaceImagerAdapter(List<WorksImagesBean> data) {
        super(data);
        addItemType(0, R.layout.item_details_works_image);
        addItemType(1, R.layout.item_details_works_image_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksImagesBean item, int position) {
        ImageView imageView = (ImageView) helper.getView(R.id.item_my_task_already_image_iv);
        ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ArrayList<Object> integers = new ArrayList<>();
                // The viewer list covers all items from getData() in adapter order, so the bound
                // position indexes the tapped image within it. Example: tapping the third of five
                // images opens the viewer at index 2.
                for (WorksImagesBean worksimage : getData()) {
                    integers.add(StringUtils.toAbsoluteUrl(worksimage.getImage()));

                }
                new XPopup.Builder(mContext)
                        .asImageViewer(imageView,
                                position,
                                integers, new OnSrcViewUpdateListener() {
                                    @Override
                                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                    }
                                }, new GlideImageLoader())
                        .show();


            }
        });
    }

}
