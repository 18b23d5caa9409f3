/*
 * Renders message rows with a title, a message body, and a fixed rounded mssageiv icon. Each row's
 * checkbox is hidden on every bind.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.InformationBean;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

public class InformationAdapter extends BaseRyAdapter<InformationBean.MessageData> {

    public InformationAdapter(List<InformationBean.MessageData> data) {
        super(R.layout.item_information, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,InformationBean.MessageData item, int position) {
        CheckBox checkBox=helper.getView(R.id.item_myorder_delete_selcet);
        // Setting GONE on every bind means a reused row shows no checkbox, whatever state it
        // carried from an earlier use.
        checkBox.setVisibility(View.GONE);
        helper.setText(R.id.item_myorder_image_title,item.getTitle())
                .setText(R.id.item_myorder_image_msg,item.getMsg());
        ImageView imageView=helper.getView(R.id.item_myorder_image_radius);
        // The icon is a local drawable rather than a value from the item, so every row shows the
        // same image.
        ImageLoadUtils.loadRoundedDefaultImage(mContext, R.mipmap.mssageiv, imageView);
    }
}
