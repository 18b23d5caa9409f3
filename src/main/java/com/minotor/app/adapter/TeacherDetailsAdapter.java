/*
 * Shows each teacher work as one rounded thumbnail built from its thum path.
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

public class TeacherDetailsAdapter extends BaseRyAdapter<TeacherWorksBean> {
    public TeacherDetailsAdapter(List<TeacherWorksBean> data) {
        super(R.layout.item_teacher_works, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, TeacherWorksBean item, int position) {
        ImageView iv=helper.getView(R.id.item_hoem_open_iv);
        // thum is passed through StringUtils.toAbsoluteUrl first, so the loader receives an
        // absolute address.
        ImageLoadUtils.loadHomeRoundedImage(mContext, StringUtils.toAbsoluteUrl(item.getThum()),iv);
    }
}
