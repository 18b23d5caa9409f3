/*
 * Colours each answer-sheet cell by comparing a question's correct options with the options the
 * user chose. convertItem walks the options once and builds two "、"-joined label strings in option
 * order. An unanswered question or any mismatch gets the wrong-answer background with white text.
 * A match gets the other background with gray text. The cell shows getPosition plus one.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.OccupationSubjectBean;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class OccupationResultAnswerSheetAdapter extends BaseRyAdapter<OccupationSubjectBean> {
    private String selectedIds;

    public OccupationResultAnswerSheetAdapter(List<OccupationSubjectBean> list) {
        super(R.layout.item_cuowu, list);
    }
    public void setSelectedIds(String selectedIds){
        this.selectedIds=selectedIds;
    }
    @Override
    protected void convertItem(BaseViewHolder helper, OccupationSubjectBean item, int position) {
        TextView number = helper.getView(R.id.number);
        StringBuffer trueids = new StringBuffer();
        StringBuffer selectids = new StringBuffer();
        // Both strings follow the same option order, so equal label sets give equal text. For
        // example, with options A (correct), B and C (correct), choosing A and C yields "A、C" on
        // both sides.
        for (OccupationSubjectBean.OptionsBean option : item.getOptions()) {
            if (option.getIs_true().equals("1")){
                trueids.append(option.getBs());
                trueids.append("、");
            }
            if (StringUtils.splitIfNotEmpty(item.getSelect()).contains(option.getId())){
                selectids.append(option.getBs());
                selectids.append("、");
            }
        }
        // drop the trailing separator
        if (StringUtils.isNotEmpty(trueids.toString())){
            // Removing one char is enough because "、" is a single char.
            trueids.delete(trueids.length() - 1,trueids.length());
        }
        if (StringUtils.isNotEmpty(selectids.toString())){
            selectids.delete(selectids.length() - 1,selectids.length());
        }
        // The empty-selection test comes first because, with no option marked true, both strings
        // would be empty and would compare equal.
        if (StringUtils.isEmpty(item.getSelect())||!trueids.toString().equals(selectids.toString())){
            helper.getView(R.id.rl_back).setBackgroundResource(R.drawable.shape_round_answer_sheet_cuowu);
            number.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            helper.getView(R.id.rl_back).setBackgroundResource(R.drawable.shape_round_answer_sheet_weida);
            number.setTextColor(getContext().getResources().getColor(R.color.gray66));
        }
        number.setText((item.getPosition()+1)+"");
    }
}
