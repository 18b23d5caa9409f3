/*
 * Binds an article card with a rounded image, the title, a view count formatted by
 * StringUtils.formatCount, a creation date rendered by DateUtils.formatChineseMonthDay, and the
 * category title. Each setText returns the holder, so all four text fields are filled in one
 * chained expression.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class HomeKnowledgeAdapter extends BaseRyAdapter<ArticleBean.ArticleDataBean> {
    public HomeKnowledgeAdapter(List<ArticleBean.ArticleDataBean> data) {
        super(R.layout.item_home_knowledge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean.ArticleDataBean item, int position) {
        ImageView knowledgeIv = helper.getView(R.id.item_hoem_knowledge_iv);
        ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()), knowledgeIv);
        helper.setText(R.id.item_hoem_knowledge_name,item.getTitle())
                .setText(R.id.item_hoem_knowledge_number, StringUtils.formatCount(item.getViews(),false))
                .setText(R.id.item_hoem_knowledge_creat_time, DateUtils.formatChineseMonthDay(item.getCreat_time()))
                .setText(R.id.item_hoem_knowledge_cate_title, item.getCate_title());
    }
}
