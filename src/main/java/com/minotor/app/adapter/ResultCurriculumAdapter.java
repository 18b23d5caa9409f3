/*
 * Binds a search-result course row: the cover image, the name, a formatted count, and a category
 * label picked from the zt code.
 */
package com.minotor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.ResultCurriculumBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class ResultCurriculumAdapter extends BaseRyAdapter<ResultCurriculumBean.CurriculumDataBean> {

    public ResultCurriculumAdapter(List<ResultCurriculumBean.CurriculumDataBean> list) {
        super(R.layout.item_search_result_curriculum, list);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, ResultCurriculumBean.CurriculumDataBean item, int position) {
        // The cover path is made absolute and loaded with the rounded default-image loader.
        ImageLoadUtils.loadRoundedDefaultImage(context, StringUtils.toAbsoluteUrl(item.getFilepath()), helper.getView(R.id.item_hoem_knowledge_iv));
        helper.setText(R.id.item_hoem_knowledge_name, item.getName());
        helper.setText(R.id.item_hoem_knowledge_number, StringUtils.formatCount(item.getCount(), false));
        // zt codes map as follows: "0" to 作业, "1" to 作品, "2" to 大讲堂, "3" to 正式课, "4" to 套餐课. Any
        // other code sets no label, so the view keeps whatever text it held before this bind.
        if (item.getZt().equals("0")) {
            helper.setText(R.id.item_hoem_knowledge_cate_title, "作业");
        } else if (item.getZt().equals("1")) {
            helper.setText(R.id.item_hoem_knowledge_cate_title, "作品");
        } else if (item.getZt().equals("2")) {
            helper.setText(R.id.item_hoem_knowledge_cate_title, "大讲堂");
        } else if (item.getZt().equals("3")) {
            helper.setText(R.id.item_hoem_knowledge_cate_title, "正式课");
        } else if (item.getZt().equals("4")) {
            helper.setText(R.id.item_hoem_knowledge_cate_title, "套餐课");
        }
    }
}
