/*
 * Binds each gift row: its name, its count passed through formatCount as text, and its image
 * loaded from the item's path made absolute.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.TeacherGiftBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class TeacherGifttAdapter extends BaseRyAdapter<TeacherGiftBean> {
    public TeacherGifttAdapter(List<TeacherGiftBean> data) {
        super(R.layout.item_teacher_gift, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helpers, TeacherGiftBean bean, int position) {
        ImageView iv = helpers.getView(R.id.item_teacher_gift_iv);
        // getNum is joined with an empty string so formatCount receives a string.
        helpers.setText(R.id.item_teacher_gift_name, bean.getName())
                .setText(R.id.item_teacher_number, StringUtils.formatCount(bean.getNum() + "", false));
        ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(bean.getImage()), iv);
    }
}
