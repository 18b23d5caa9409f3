/*
 * Binds article items to a row that shows a title, a description and an image. The image path is
 * made absolute with StringUtils.toAbsoluteUrl and is loaded through loadAvatar rather than a
 * plain image loader.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class OccupationThinkingAdapter extends BaseRyAdapter<ArticleBean.ArticleDataBean> {
    public OccupationThinkingAdapter(List<ArticleBean.ArticleDataBean> list) {
        super(R.layout.item_occupation_tinking, list);
    }


    @Override
    protected void convertItem(BaseViewHolder helper, ArticleBean.ArticleDataBean item, int position) {
        helper.setText(R.id.item_tingking_title,item.getTitle())
                .setText(R.id.item_tingking_describe,item.getDescription());
        ImageLoadUtils.loadAvatar(context, StringUtils.toAbsoluteUrl(item.getImage()),
                helper.getView(R.id.item_hoem_open_iv)  ) ;
    }
}
