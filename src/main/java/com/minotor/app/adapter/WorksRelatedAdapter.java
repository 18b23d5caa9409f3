/*
 * Multi-type list adapter with type 0 using a comment layout and type 1 using a praise layout.
 * Every row gets a bordered circular avatar and a work image loaded from constant addresses
 * instead of from the LoginBean, plus a delete child click. Type 0 rows also get a nested vertical
 * list with an empty DetailsWorksAdapter and a comment child click.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.LoginBean;
import com.minotor.app.util.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class WorksRelatedAdapter extends BaseRyTypeAdapter<LoginBean> {
    public WorksRelatedAdapter(List<LoginBean> data) {
        super(data);
        // convert branches on these same keys through getItemViewType, so the ids each branch
        // reads must exist in the matching layout.
        addItemType(0, R.layout.fragment_works_related_type_pinglun);
        addItemType(1, R.layout.fragment_works_related_type_dianzan);

    }

    @Override
    protected void convert(BaseViewHolder helper, LoginBean item, int position) {
        final QMUIRadiusImageView ivHead = helper.getView(R.id.activity_my_head);
        final ImageView zuopinImage = helper.getView(R.id.fragment_works_recommend_zuopin);
        // The placeholder shows first; the avatar then gets a 3-pixel border in the primary colour
        // before loading.
        ivHead.setImageResource(R.drawable.ic_launcher_background);
        //设置为圆形样式
        ivHead.setCircle(true);
        //设置圆角
        ivHead.setCornerRadius(100);
        ivHead.setOval(false);
        ivHead.setBorderWidth(3);
        ivHead.setBorderColor(mContext.getResources().getColor(R.color.colorPrimary));
        ImageLoadUtils.loadAvatar(mContext, "http://img3.imgtn.bdimg.com/it/u=1956611702,2050627027&fm=26&gp=0.jpg", ivHead);
        ImageLoadUtils.loadDefaultImage(mContext, "http://www.pptbz.com/pptpic/UploadFiles_6909/201203/2012031220134655.jpg", zuopinImage);
        // The delete child click is registered for both item types.
        helper.addOnClickListener(R.id.fragment_works_recommend_shanchu);
        if (helper.getItemViewType() == 0) {
            //创建一个RecyclerView
            RecyclerView recyclerView = helper.getView(R.id.activity_detils_works_rl);
            //创建布局管理
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            // A new manager and an adapter built with null data are set on each bind of a type-0
            // row.
            layoutManager.setAutoMeasureEnabled(true);
            //设置布局管理器
            recyclerView.setLayoutManager(layoutManager);
            DetailsWorksAdapter adapter = new DetailsWorksAdapter(null);
            recyclerView.setAdapter(adapter);
            List<LoginBean> datas = new ArrayList<>();
            LoginBean loginBean1 = new LoginBean();
            datas.add(loginBean1);
            datas.add(loginBean1);
            // The comment child click exists only in type-0 rows.
            helper.addOnClickListener(R.id.fragment_works_recommend_pinglun_ll);
        }

    }
}
