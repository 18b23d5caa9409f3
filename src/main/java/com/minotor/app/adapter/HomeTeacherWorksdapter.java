/*
 * Binds a teacher-works card with a rounded thumbnail and a title. Taps on the thumbnail are
 * forwarded as child clicks rather than as whole-row clicks.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class HomeTeacherWorksdapter extends BaseRyAdapter<TeacherWorksBean> {

    public HomeTeacherWorksdapter(List<TeacherWorksBean> data) {
        super(R.layout.item_home_tc_works, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherWorksBean item, int position) {
        ImageView picIv = helper.getView(R.id.item_hoem_tc_works_iv);
        ImageLoadUtils.loadHomeRoundedImage(mContext, StringUtils.toAbsoluteUrl(item.getThum()), picIv);
        helper.setText(R.id.item_hoem_tc_works_name, item.getTitle());
        // Registering the image as a child click means only the thumbnail triggers the child-click
        // listener; the rest of the card does not.
        helper.addOnClickListener(R.id.item_hoem_tc_works_iv);
    }
}
