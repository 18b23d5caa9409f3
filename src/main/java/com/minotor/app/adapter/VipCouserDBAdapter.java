/*
 * Shows a rounded image and a name for each item, and reports taps on the image through the
 * adapter's child-click mechanism.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class VipCouserDBAdapter extends BaseRyAdapter<GetDianBean> {

    public VipCouserDBAdapter(List<GetDianBean> data) {
        super(R.layout.item_vip_db, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetDianBean item, int pos) {

        com.minotor.app.util.ImageLoadUtils.loadHomeRoundedImage(mContext, StringUtils.toAbsoluteUrl(item.getPhotofile()),
                (ImageView) helper.getView(R.id.item_hoem_open_iv));

        helper.setText(R.id.item_hoem_open_iv_name,item.getName());

        // Registers the image as a child view, so taps reach the adapter's item-child click
        // listener rather than only the row click.
        helper.addOnClickListener(R.id.item_hoem_open_iv);


    }

}
