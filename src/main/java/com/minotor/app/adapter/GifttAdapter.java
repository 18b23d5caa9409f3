/*
 * Shows a gift's image, its name, and its count. The count goes through StringUtils.formatCount
 * with false and then gets 个 appended.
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

public class GifttAdapter extends BaseRyAdapter<TeacherGiftBean> {

    public GifttAdapter(List<TeacherGiftBean> data) {
        super(R.layout.item_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherGiftBean item, int position) {
        ImageView imageView=helper.getView(R.id.gift_iv);
        helper.setText(R.id.gift_name,item.getName())
                .setText(R.id.gift_number, StringUtils.formatCount(item.getNum()+"",false)+"个");
        ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()), imageView);
    }
}
