/*
 * Binds an activity card with its title, view, sign-up and like counts and banner image. It then
 * picks a status badge and a status text by comparing the item's now value with its start and end
 * times.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ActivitiesListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class ActivitiesListAdapter extends BaseRyAdapter<ActivitiesListBean.ActivitiesBean> {

    public ActivitiesListAdapter(List<ActivitiesListBean.ActivitiesBean> list) {
        super(R.layout.item_activitys_data, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesListBean.ActivitiesBean activitiesBean, int position) {
        helper.setText(R.id.activity_title, activitiesBean.getTitle())
                .setText(R.id.activity_look, StringUtils.formatCount(activitiesBean.getViews(), false))//浏览
                .setText(R.id.activity_number, StringUtils.formatCount(activitiesBean.getSigns(), false))//参与
                .setText(R.id.activity_dz, StringUtils.formatCount(activitiesBean.getParise(), false));//点赞
        ImageView imageView = (ImageView) helper.getView(R.id.activity_iv);
        ImageLoadUtils.loadBannerImage(mContext, StringUtils.toAbsoluteUrl(activitiesBean.getImage()), imageView);
        // Both comparisons are strict. When now equals start_time or end_time exactly, neither of
        // the first two branches matches and the card shows as ended.
        if (activitiesBean.getNow() > activitiesBean.getStart_time() && activitiesBean.getNow() < activitiesBean.getEnd_time()) {
            //进行中
            ImageLoadUtils.loadBannerImage(mContext ,R.mipmap.jxz, (ImageView) helper.getView(R.id.activity_state));
            long l = activitiesBean.getEnd_time() - activitiesBean.getNow();
            if (l < 0) l = 0;
            //活动距离结束时间
            double day = l / 60.0 / 60.0 / 24.0;
            helper.setText(R.id.activity_date, "距离活动结束还有" + (int) Math.ceil(day) + "天");
        } else if (activitiesBean.getStart_time() > activitiesBean.getNow()) {
            //还未开始
            helper.setText(R.id.activity_date, "未开始");
            ImageLoadUtils.loadBannerImage(mContext ,R.mipmap.wks, (ImageView) helper.getView(R.id.activity_state));
        } else {
            helper.setText(R.id.activity_date, "已结束");
            ImageLoadUtils.loadBannerImage(mContext ,R.mipmap.yjs, (ImageView) helper.getView(R.id.activity_state));
        }
    }


}
