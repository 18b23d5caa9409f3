/*
 * Shows each add-on option's name with a select icon: the "yes" icon when isSelect is true, the
 * "no" icon otherwise. The icon is set on every bind, so changing an item's flag and rebinding its
 * row is enough to update the row.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

public class OrderAdditionalAdapter extends BaseRyAdapter<ZKBean> {
    public OrderAdditionalAdapter(List<ZKBean> list) {
        super(R.layout.item_order_addition, list);
    }


    @Override
    protected void convertItem(BaseViewHolder helper, ZKBean item, int position) {
        ImageView imageView = helper.getView(R.id.item_order_addition_iv);
        if (item.isSelect()){
            ImageLoadUtils.loadImage(context, R.mipmap.fast_select_yes,
                    imageView);
        }else {
            ImageLoadUtils.loadImage(context, R.mipmap.fast_select_no,
                    imageView);
        }
        helper.setText(R.id.item_order_addition_tv,item.getName());
    }
}
