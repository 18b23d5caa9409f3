/*
 * Binds honor badges: a highlighted background for the selected badge, and then either the earned
 * image with the date it was earned or the not-yet-earned image with its description.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.MyHonorBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class MyHonorAdapter extends BaseRyAdapter<MyHonorBean> {

    private String selectedValue;

    public MyHonorAdapter(List<MyHonorBean> list) {
        super(R.layout.item_my_honor, list);
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHonorBean item, int position) {
        // Both branches set the background, so a recycled row never keeps the highlight of the
        // badge bound before it.
        if (item.isSelect()) {
            helper.getView(R.id.item_ll).setBackgroundResource(R.drawable.shape_round_14_f2);
        } else {
            helper.getView(R.id.item_ll).setBackgroundResource(R.color.white);
        }

        // Earned badges show the image field and the formatted earn date followed by 获得. Others
        // show image_no and the describe text in the same views.
        if (item.isIs_get()) {
            ImageLoadUtils.loadHonorImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()), (ImageView) helper.getView(R.id.item_honor_iv));
            helper.setText(R.id.item_honor_describe, com.minotor.app.util.DateUtils.formatDotDate(item.getGet_time()) + "获得");
        } else {
            ImageLoadUtils.loadHonorImage(mContext, StringUtils.toAbsoluteUrl(item.getImage_no()), (ImageView) helper.getView(R.id.item_honor_iv));
            helper.setText(R.id.item_honor_describe, item.getDescribe());
        }
        // The name is set in both cases, after the branch.
        helper.setText(R.id.item_honor_name, item.getName());
    }
}
