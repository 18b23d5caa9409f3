/*
 * Shows each course in a bundle as a rounded cover, loaded from the item's file path after it is
 * made absolute, with the course name below it.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.CourseManyBean;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class VipSuitDetailsAdapter extends BaseRyAdapter<CourseManyBean> {

    public VipSuitDetailsAdapter(List<CourseManyBean> data) {
        super(R.layout.item_vip_contain_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseManyBean item, int pos) {

        com.minotor.app.util.ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getFilepath()),
                (ImageView)helper.getView(R.id.item_hoem_open_iv));

        // The name is set on every bind, so recycled rows never keep a previous course's title.
        helper.setText(R.id.item_hoem_open_iv_name,item.getName());

    }
}
