/*
 * Shows a work's images as grid cells whose layout follows each bean's type. Tapping any cell
 * opens a swipeable viewer over all the images, starting at the tapped cell.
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

public class StudioWorksImagerAdapter extends BaseRyTypeAdapter<WorksImagesBean> {

    public StudioWorksImagerAdapter(List<WorksImagesBean> data) {
        super(data);
        // Both layouts must contain item_my_task_already_image_iv, since convertItem looks it up
        // for either type.
        addItemType(0, R.layout.item_studio_details_works_image);
        addItemType(1, R.layout.item_studio_details_works_image_two);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, WorksImagesBean item, final int position) {
        final ImageView imageView = helper.getView(R.id.item_my_task_already_image_iv);
        ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL list is rebuilt from getData() at tap time, so the viewer pages through
                // the adapter's current images in adapter order.
                List<Object> urls = new ArrayList<>();
                for (WorksImagesBean worksImageBean : getData()) {
                    urls.add(StringUtils.toAbsoluteUrl(worksImageBean.getImage()));
                }
                new XPopup.Builder(mContext)
                        .asImageViewer(imageView, position, urls, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                            }
                        }, new GlideImageLoader())
                        .show();
            }
        });
    }
}
