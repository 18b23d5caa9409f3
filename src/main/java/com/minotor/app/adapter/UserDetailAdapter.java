/*
 * Loads each string item, made absolute, as an image into the row's single image view through
 * loadDefaultImage.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class UserDetailAdapter extends BaseRyAdapter<String> {
    public UserDetailAdapter(List<String> data) {
        super(R.layout.item_iv, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helpers, String bean, int position) {
        ImageView iv = helpers.getView(R.id.gift_iv);
        ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(bean), iv);

    }
}
