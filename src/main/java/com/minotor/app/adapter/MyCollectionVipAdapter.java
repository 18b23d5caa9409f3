/*
 * Binds collected VIP course rows from MyCollectionVipBean data into the same row layout as the
 * first VIP collection adapter, showing the name, the count as given, a rounded cover and a fixed
 * collected icon.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.MyCollectionVipBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class MyCollectionVipAdapter extends BaseRyAdapter<MyCollectionVipBean.Data> {

    public MyCollectionVipAdapter(List<MyCollectionVipBean.Data> list) {
        super(R.layout.item_my_collection_vip, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectionVipBean.Data item, int position) {
        helper.setText(R.id.item_hoem_open_iv_name, item.getName())
                .setText(R.id.item_hoem_open_iv_num, item.getCount());
        ImageView imageView = helper.getView(R.id.item_hoem_open_iv);
        ImageView collectionImage = helper.getView(R.id.item_hoem_open_iv_collection);
        ImageLoadUtils.loadRoundedFallbackImage(mContext, StringUtils.toAbsoluteUrl(item.getFilepath()), imageView);
        // The collected icon is drawn for every row with no per-item check, and no tap on it is
        // registered in this adapter.
        ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.home_shoucang, collectionImage);

    }

}
