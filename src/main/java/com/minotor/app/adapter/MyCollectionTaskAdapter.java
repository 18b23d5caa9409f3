/*
 * Binds a collected homework post: the author's avatar, the topic wrapped in hash marks, the
 * nickname and date, a collected icon, a memo that folds to two lines, and the post's images. One
 * image goes into a single image view. Any other count goes into a nested grid with two columns
 * for two or four images and three columns otherwise, and each image is wrapped as a
 * WorksImagesBean whose type follows the column count. Touches on the grid are passed on, and
 * lifting a finger clicks the whole row.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.MyCollectionTaskBean;
import com.minotor.app.bean.WorksImagesBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClickableLinkSpan;
import com.minotor.app.widget.ShowAllTextView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionTaskAdapter extends BaseRyAdapter<MyCollectionTaskBean.Data> {

    public MyCollectionTaskAdapter(List<MyCollectionTaskBean.Data> list) {
        super(R.layout.item_my_collection_task, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectionTaskBean.Data item, int position) {
        QMUIRadiusImageView activityMyImage = helper.getView(R.id.activity_my_head);
        activityMyImage.setCornerRadius(100);
        ImageLoadUtils.loadAvatar(mContext, StringUtils.toAbsoluteUrl(item.getHeadico()), activityMyImage);
        helper.setText(R.id.fragment_works_tv_yaoqiu, "#" + item.getName() + "#")
                .setText(R.id.fragment_works_recommend_name, item.getNickname())
                .setText(R.id.fragment_works_recommend_data, DateUtils.formatDateOnly(item.getStudent_dt()));
        ImageView collectionImage = helper.getView(R.id.item_hoem_open_iv_collection);
        ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_shoucang, collectionImage);
        // Taps on the collected icon reach the adapter's child click listener, separate from the
        // row click.
        helper.addOnClickListener(R.id.item_hoem_open_iv_collection);
        ImageView worksOneImage = helper.getView(R.id.fragment_works_recommend_zuopin);
        RecyclerView imageRlv = helper.getView(R.id.activity_detils_works_im_rlv);
        List<String> worksImage = item.getImages();
        // A null image list is treated as empty, so it takes the grid branch below and produces no
        // cells.
        if (worksImage == null) {
            worksImage = new ArrayList<>();
        }
        List<WorksImagesBean> worksImagesBeanList = new ArrayList<>();
        // The memo is bound only when non-empty, and cleared otherwise. Both span listeners reset the text before
        // changing the line limit, so expanding and retracting always start from the full trimmed
        // memo.
        if (StringUtils.isNotEmpty(item.getMemo())) {
            ShowAllTextView memo = helper.getView(R.id.item_hoem_open_iv_memo);
            // 处理文本
            memo.setMyText(item.getMemo().trim());
            // 设置最多展示2行
            memo.setMaxShowLines(2);
            // Expanding resets the text first and then raises the limit to the line count that
            // text now has, so the whole memo shows.
            memo.setOnAllSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
                @Override
                public void onClick(View link) {
                    // 处理文本
                    memo.setMyText(item.getMemo().trim());
                    // 设置显示所有
                    memo.setMaxShowLines(memo.getLineCount());
                }
            });
            memo.setOnRetractSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
                @Override
                public void onClick(View link) {
                    // 处理文本
                    memo.setMyText(item.getMemo().trim());
                    // 收起为最多展示2行
                    memo.setMaxShowLines(2);
                }
            });
        } else {
            ((ShowAllTextView) helper.getView(R.id.item_hoem_open_iv_memo)).setMyText("");
        }
        // Exactly one image uses the single view and hides the grid. Counts of 0, 2, 3 or more go
        // to the grid instead.
        if (worksImage != null && worksImage.size() == 1) {
            worksOneImage.setVisibility(View.VISIBLE);
            imageRlv.setVisibility(View.GONE);
            ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(worksImage.get(0)), worksOneImage);
        } else {
            worksOneImage.setVisibility(View.GONE);
            imageRlv.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager;
            // Two or four images give a two-column grid with type 0 cells, e.g. 4 images fill 2
            // rows of 2.
            if (worksImage.size() == 2 || worksImage.size() == 4) {
                layoutManager = new GridLayoutManager(mContext, 2);
                layoutManager.setAutoMeasureEnabled(true);
                imageRlv.setLayoutManager(layoutManager);
                for (String images : worksImage) {
                    WorksImagesBean worksImagesBean = new WorksImagesBean();
                    worksImagesBean.setImage(images);
                    worksImagesBean.setType(0);
                    worksImagesBeanList.add(worksImagesBean);
                }
            } else {
                // Every other count, including 0, 3 and 5 or more, gets three columns and type 1
                // cells, e.g. 5 images fill one row of 3 and one row of 2.
                layoutManager = new GridLayoutManager(mContext, 3);
                layoutManager.setAutoMeasureEnabled(true);
                imageRlv.setLayoutManager(layoutManager);
                for (String images : worksImage) {
                    WorksImagesBean worksImagesBean = new WorksImagesBean();
                    worksImagesBean.setImage(images);
                    worksImagesBean.setType(1);
                    worksImagesBeanList.add(worksImagesBean);
                }
            }
            // A new adapter and layout manager are made on each bind, so a recycled row never
            // shows the previous post's images.
            DetailsWorksCollectAdapter detailsWorksCollectAdapter = new DetailsWorksCollectAdapter(worksImagesBeanList);
            imageRlv.setAdapter(detailsWorksCollectAdapter);
            imageRlv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
            // Lifting a finger on the grid runs the row's own click, so tapping an image acts like
            // tapping the post.
            imageRlv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // 在这里触发父项点击事件
                        helper.itemView.performClick();
                    }
                    return false; // 允许滚动事件继续传递给子 RecyclerView
                }
            });
        }

    }
}
