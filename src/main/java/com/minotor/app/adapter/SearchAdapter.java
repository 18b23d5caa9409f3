/*
 * Binds search results into a multi-type list whose only registered view type, 0, shows a rounded
 * image loaded from the item's file path, made absolute, together with the item's name.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.SearchBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class SearchAdapter extends BaseRyTypeAdapter<SearchBean> {
    public SearchAdapter(List<SearchBean> data) {
        super(data);
        addItemType(0, R.layout.item_home_vip);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item, int position) {
        // Only type 0 has a layout registered in the constructor, so rows of any other type are
        // left unbound here.
        if (helper.getItemViewType() == 0) {
            ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getFilepath()), ((ImageView) helper.getView(R.id.item_hoem_vip_iv)));
            helper.setText(R.id.item_hoem_vip_name, item.getName());
        }
    }
}
