/*
 * Renders article category tabs with their titles. A tab whose bean reports isSelection() gets the
 * shape_life_48_relat background and white text; the others get a white background and
 * color_black_38 text.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ArticleListHomeBean;

import java.util.List;

/**
 * 头部类型标签
 */
public class ArticleTypeAdapter extends BaseRyAdapter<ArticleListHomeBean> {
    String selectedType;

    public ArticleTypeAdapter(List<ArticleListHomeBean> data) {
        super(R.layout.item_article_list_type, data);
      }

    /**
     * Redraws every row, but the highlight drawn in convert comes from each bean's isSelection().
     * Callers must update those flags for the highlight to move.
     */
    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListHomeBean item, int position) {
        TextView textView = helper.getView(R.id.item_course_list_tv);
        textView.setText(item.getTitle());

        if (item.isSelection()) {
            textView.setBackgroundResource(R.drawable.shape_life_48_relat);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.color.white);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_black_38));
        }
    }
}
