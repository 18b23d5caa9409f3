/*
 * Renders an answer sheet of numbered cells for OccupationSubjectBean items. Each cell shows
 * getPosition plus one and has one of three looks. The item whose id equals currentId is marked
 * current; otherwise items with a non-empty selection show as answered and the rest as unanswered.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.OccupationSubjectBean;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class OccupationAnswerAdapter extends BaseRyAdapter<OccupationSubjectBean> {

    /**
     * Id of the question being shown, set through setCurrentId. convert reads it only when a row
     * is bound, so a change appears only after the rows are refreshed.
     */
    private String currentId;

    public void setCurrentId(String id){
        currentId = id;
    }

    public OccupationAnswerAdapter(List<OccupationSubjectBean> datas) {
        super(R.layout.item_yida, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, OccupationSubjectBean item, int position) {

        TextView textView = helper.getView(R.id.number);

        String itemId =item.getId();
        // Current takes priority over answered. A null or empty currentId marks no item as
        // current, while a null item id with a non-empty currentId throws NullPointerException.
        if (StringUtils.isNotEmpty(currentId) && itemId.equals(currentId)){//当前的题

            helper.getView(R.id.rl_back).setBackgroundResource(R.drawable.shape_round_answer_sheet_dangqian);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_E13B29));
        }else {
            if (StringUtils.isNotEmpty(item.getSelect())){//已答题
                helper.getView(R.id.rl_back).setBackgroundResource(R.drawable.shape_round_answer_sheet_yida);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {//未答题
                helper.getView(R.id.rl_back).setBackgroundResource(R.drawable.shape_round_answer_sheet_weida);
                textView.setTextColor(mContext.getResources().getColor(R.color.gray66));
            }
        }
        // The number comes from the bean, not the adapter position: getPosition 0 shows "1".
        textView.setText((item.getPosition()+1)+"");

    }
}
