/*
 * Lists student works by their first image. Tapping that image opens a full-screen viewer over all
 * of the work's images. The viewer's list is rebuilt on each tap from the item's paths, made
 * absolute. It opens at index 0, which is the image shown on the card.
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
import com.minotor.app.bean.StudentWorksBean;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentWorksAdapter extends BaseRyAdapter<StudentWorksBean> {
    public StudentWorksAdapter(List<StudentWorksBean> data) {
        super(R.layout.item_student_works, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentWorksBean item, int position) {
        ImageView imageView = (ImageView) helper.getView(R.id.item_hoem_open_iv);
        // get(0) is called without a size check, so each work needs at least one image.
        ImageLoadUtils.loadHomeRoundedImage(mContext, StringUtils.toAbsoluteUrl(item.getImages().get(0)), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The list is built at tap time, so it holds the item's images as they are when
                // clicked, not when bound.
                ArrayList<Object> integers = new ArrayList<>();
                for (String image : item.getImages()) {
                    integers.add(StringUtils.toAbsoluteUrl(image));

                }
                new XPopup.Builder(mContext)
                        .asImageViewer(imageView,
                                0,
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
