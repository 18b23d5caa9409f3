/*
 * Shows each image cell of a homework grid and opens a full-screen viewer on tap. The viewer's
 * list is rebuilt at tap time from all current items made absolute and starts at the tapped cell's
 * position, so it pages across every image in this adapter.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UncorrectedHomeWorksImagerAdapter extends BaseRyAdapter<String> {

    public UncorrectedHomeWorksImagerAdapter(List<String> data) {
        super(R.layout.item_teacher_details_works_image, data);


    }

    @Override
    protected void convertItem(BaseViewHolder helpers, String bean, final int position) {
        final ImageView ivImages = helpers.getView(R.id.item_my_task_already_image_iv);//图片
        ImageLoadUtils.loadRoundedDefaultImage(mContext, "http://pic1.win4000.com/wallpaper/9/5450ae2fdef8a.jpg", ivImages);

        ivImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> imageData = new ArrayList<>();
                // Items are converted in list order, so viewer indexes match adapter positions.
                for (String urls : getData()) {//图片处理
                    imageData.add(StringUtils.toAbsoluteUrl(urls));
                }
                new XPopup.Builder(mContext)
                        .asImageViewer(ivImages, position, imageData, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                            }
                        }, new GlideImageLoader())
                        .show();
            }
        });
    }
}
