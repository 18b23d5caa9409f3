/*
 * Binds collected open-course rows: the name, an optional count, a rounded cover image and a
 * delete check box. The check box shows only in edit mode and follows each item's checked flag.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.MyCollectionOpenBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class MyCollectionOpenAdapter extends BaseRyAdapter<MyCollectionOpenBean.Data> {

    private boolean editMode = false;//编辑模式

    public MyCollectionOpenAdapter(List<MyCollectionOpenBean.Data> list) {
        super(R.layout.item_my_collection_open, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectionOpenBean.Data item, int position) {
        helper.setText(R.id.item_my_collection_open_content, item.getName());
        // An empty count writes an empty string instead of skipping, so a recycled row never keeps
        // another item's number.
        if (StringUtils.isNotEmpty(item.getCount())) {
            helper.setText(R.id.item_my_collection_open_number, item.getCount());
        } else {
            helper.setText(R.id.item_my_collection_open_number, "");
        }
        ImageView imgIcon = helper.getView(R.id.item_myorder_image_radius);
        CheckBox checkBox = helper.getView(R.id.item_myorder_delete_selcet);
        // In edit mode the checked state is set from the item on every bind, so a recycled check
        // box never carries a previous row's tick.
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            if (item.getCheckBox()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
        ImageLoadUtils.loadRoundedFallbackImage(mContext, StringUtils.toAbsoluteUrl(item.getPhotofile()), imgIcon);
        // Registers the check box as a child view, so its taps go to the adapter's child click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.item_myorder_delete_selcet);
    }
}
