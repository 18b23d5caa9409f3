/*
 * Binds a search-result work row. It shows the first image as the cover, the author's circular
 * avatar and nickname, and the memo as the row text. It also shows the work name wrapped in "#" as
 * a tag and a formatted count from getLookshuliang. Taps on the tag go to the child-click
 * listener.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ResultWorksBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class ResultWorksAdapter extends BaseRyAdapter<ResultWorksBean.WorksDataBean> {

    public ResultWorksAdapter( List<ResultWorksBean.WorksDataBean> list) {
        super(R.layout.item_search_result_worke, list);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, ResultWorksBean.WorksDataBean item, int position) {
        // Only index 0 of getImages is used, so the list must hold at least one entry.
        ImageLoadUtils.loadRoundedDefaultImage(context, StringUtils.toAbsoluteUrl(item.getImages().get(0)),helper.getView(R.id.item_hoem_knowledge_iv));
        QMUIRadiusImageView radiusImageView = helper.getView(R.id.item_search_ruselt_head);
        radiusImageView.setCircle(true);
        radiusImageView.setCornerRadius(50);
        ImageLoadUtils.loadAvatar(context, StringUtils.toAbsoluteUrl(item.getHeadico()),helper.getView(R.id.item_search_ruselt_head));
        // The tag is the name between two "#" signs; for example, "Sketch" shows as "#Sketch#".
        helper.setText(R.id.item_hoem_knowledge_name, item.getMemo())
               .setText(R.id.item_hoem_knowledge_cate_title,"#"+item.getName()+"#")
                .setText(R.id.item_search_ruselt_nike,item.getNickname())
                .setText(R.id.item_hoem_knowledge_number, StringUtils.formatCount(item.getLookshuliang(),false));
        helper.addOnClickListener(R.id.item_hoem_knowledge_cate_title);
    }
}
