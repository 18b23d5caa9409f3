/*
 * Fills an article row with a rounded cover image, the title, a formatted view count and a
 * month-day creation date, with the image path first turned into an absolute URL.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.DateUtils;

import java.util.List;

public class VipArticleAdapter extends BaseRyAdapter<ArticleFriendBean.ArticleFriendData> {

    public VipArticleAdapter(List<ArticleFriendBean.ArticleFriendData> data) {
        super(R.layout.item_article_knowledge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleFriendBean.ArticleFriendData item, int pos) {


        //1.封面
        com.minotor.app.util.ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()),
                (ImageView)helper.getView(R.id.item_hoem_knowledge_iv));

        // Each setText returns the holder, so the three text fields are set in one chained call; a
        // new article list changes only what these fields show.
        helper.setText(R.id.item_hoem_knowledge_name,item.getTitle())
                .setText(R.id.item_hoem_knowledge_number, StringUtils.formatCount(item.getViews(),false))

                .setText(R.id.item_hoem_knowledge_creat_time, DateUtils.formatChineseMonthDay(item.getCreat_time()));


    }
}
