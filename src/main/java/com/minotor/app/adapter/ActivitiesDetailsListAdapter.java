/*
 * Binds one work submitted to an activity: title, view, like and comment counts, author name,
 * avatar, post time and the first image. The like icon shows the item's praise flag. Only a row
 * that is not yet praised registers that icon as a child click target, so taps on it reach the
 * host's item-child click listener.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ActivitiesDetailsPageBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class ActivitiesDetailsListAdapter extends BaseRyAdapter<ActivitiesDetailsPageBean.ActivitiesDetailsData> {

    public ActivitiesDetailsListAdapter(List<ActivitiesDetailsPageBean.ActivitiesDetailsData> datas) {
        super(R.layout.item_activitys_data_work, datas);

    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesDetailsPageBean.ActivitiesDetailsData detailsData, int position) {
        // creat_time must be a numeric string, because Long.parseLong throws NumberFormatException
        // otherwise; a null title throws at trim().
        helper.setText(R.id.activity_title, detailsData.getTitle().trim())
                .setText(R.id.activity_look, StringUtils.formatCount(detailsData.getViews(), false))
                .setText(R.id.activity_number, StringUtils.formatCount(detailsData.getParise(), false))
                .setText(R.id.activity_pl, StringUtils.formatCount(detailsData.getCom_num(), false))
                .setText(R.id.activity_my_time, com.minotor.app.util.DateUtils.formatTime(mContext, Long.parseLong(detailsData.getCreat_time())))
                .setText(R.id.activity_my_name, detailsData.getNickname());
        QMUIRadiusImageView imageView = (QMUIRadiusImageView) helper.getView(R.id.activity_my_head);
        ImageLoadUtils.loadAvatar(mContext, StringUtils.toAbsoluteUrl(detailsData.getHeadico()), imageView);
        ImageView imageV = (ImageView) helper.getView(R.id.activity_number_dz);
        if (detailsData.isIs_praise()){
            imageV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.works_dianzanyes));
        }else{
            imageV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zuopindianzan));
            helper.addOnClickListener(R.id.activity_number_dz);
        }

        ImageView imageView1 = (ImageView) helper.getView(R.id.activity_iv);
        // Only the first image is shown; an empty images list makes get(0) throw
        // IndexOutOfBoundsException.
        ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(detailsData.getImages().get(0)), imageView1);

    }
}
