/*
 * Shows a work's images in a list with two view types and opens a full-screen XPopup image viewer
 * when one is tapped. The viewer gets every image in the adapter as an absolute URL, starts at the
 * tapped position, uses the tapped view as its source view and loads pictures through
 * GlideImageLoader.
 */
package com.minotor.app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.WorksImagesBean;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailsWorksImagerAdapter extends BaseRyTypeAdapter<WorksImagesBean> {
    public DetailsWorksImagerAdapter(List<WorksImagesBean> data) {
        super(data);
        addItemType(0, R.layout.item_details_works_image);
        addItemType(1, R.layout.item_details_works_image_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksImagesBean item, final int postion) {
        final QMUIRadiusImageView image = helper.getView(R.id.item_my_task_already_image_iv);
        ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL list is built at tap time from getData(), so it reflects the current
                // data. Its order follows the data order, which lets the viewer's start index pick
                // out the tapped image.
                ArrayList<Object> urlList = new ArrayList<>();
                for (WorksImagesBean imgBean : getData()) {
                    urlList.add(StringUtils.toAbsoluteUrl(imgBean.getImage()));
                }
                new XPopup.Builder(mContext)
                        .asImageViewer(image,postion,urlList,new OnSrcViewUpdateListener()
                        {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                            }
                            }, new GlideImageLoader()).show();
            }
        });
    }
}
