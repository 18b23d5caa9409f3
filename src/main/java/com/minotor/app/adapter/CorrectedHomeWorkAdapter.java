/*
 * Binds a homework row: a bordered avatar, a three-column image grid fed with the row's string
 * item, and a nested comment list. Each bind builds new layout managers and new inner adapters, so
 * the nested lists of different rows share no state. Taps on the review box go to the host through
 * the child click listener.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.LoginBean;
import com.minotor.app.util.ImageLoadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CorrectedHomeWorkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {



    public CorrectedHomeWorkAdapter(List<String> list) {
        super(R.layout.item_corrected_home_work, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, String homeWorksList) {
        QMUIRadiusImageView imageView = helper.getView(R.id.activity_my_head);
        imageView.setCornerRadius(9);
        imageView.setBorderWidth(3);
        imageView.setBorderColor(mContext.getResources().getColor(R.color.colorPrimary));
        ImageLoadUtils.loadAvatar(mContext, "http://img3.imgtn.bdimg.com/it/u=1956611702,2050627027&fm=26&gp=0.jpg", imageView);
        //图片，九宫格
        RecyclerView mRecyclerView = helper.getView(R.id.activity_detils_works_im_rlv);
        // Three columns give the nine-grid layout; the inner adapter is created with null data and
        // filled afterwards through replaceData.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        BaseRyAdapter<String> mAdapter = new UncorrectedHomeWorksImagerAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // The grid receives this row's own item, so each row shows its own entry.
        mAdapter.replaceData(Collections.singletonList(homeWorksList));
        // 留言板
        RecyclerView commentRecyclerView = helper.getView(R.id.activity_detils_works_rv_comment);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        BaseRyTypeAdapter<LoginBean> commentAdapter = new CorrectedCommentdapter(null);
        commentRecyclerView.setAdapter(commentAdapter);
        // The comment list gets exactly two beans, type 0 then type 1. These match the text and
        // voice item types that CorrectedCommentdapter registers, so one row of each is shown.
        List<LoginBean> list = new ArrayList<>();
        LoginBean loginBean = new LoginBean();
        LoginBean loginBean1 = new LoginBean();
        loginBean.setType(0);
        loginBean1.setType(1);
        list.add(loginBean);
        list.add(loginBean1);
        commentAdapter.replaceData(list);
        // 点评框
        helper.addOnClickListener(R.id.fragment_works_tv_yaoqiu);


    }
}
