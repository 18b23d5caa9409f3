/*
 * Renders each question of a practice set as a numbered cell on an answer sheet, picking the cell
 * background and text colour from the question's state. The question whose id matches currentId is
 * highlighted first, whether or not it has been answered. Any other question shows a right or
 * wrong style when answered, or a neutral style when not. setCurrentId only stores the id and does
 * not redraw, so the caller has to refresh the adapter before the highlight moves.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.OccupationSubjectBean;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class OccupationAnswerSheetAdapter extends BaseRyAdapter<OccupationSubjectBean> {

    /**
     * Id of the question being viewed. While it is null no cell matches, because equals(null) is
     * false, so no cell is highlighted.
     */
    private String currentId;

    public OccupationAnswerSheetAdapter(List<OccupationSubjectBean> data) {
        super(R.layout.item_yida_duicuo, data);

    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, OccupationSubjectBean item, int position) {
        TextView number = helper.getView(R.id.number);
        String id = item.getId();
        // The emptiness check on the item id stops an item with an empty id from matching an empty
        // currentId and being highlighted.
        if (StringUtils.isNotEmpty(id) && id.equals(currentId)) {
            helper.getView(R.id.rl_back).setBackgroundResource(R.drawable.shape_round_answer_sheet_dangqian);
            number.setTextColor(getContext().getResources().getColor(R.color.text_red));
        }else {
            // An item counts as answered only when its select value passes StringUtils.isNotEmpty;
            // only then does getRightAndWrong choose the correct or wrong background.
            if (StringUtils.isNotEmpty(item.getSelect())) {
                if (item.getRightAndWrong()) {
                    helper.getView(R.id.rl_back).setBackgroundResource(R.drawable.shape_round_answer_sheet_zhengque);
                    number.setTextColor(getContext().getResources().getColor(R.color.white));
                } else {
                    helper.getView(R.id.rl_back).setBackgroundResource(R.drawable.shape_round_answer_sheet_cuowu);
                    number.setTextColor(getContext().getResources().getColor(R.color.white));
                }
            } else {
                helper.getView(R.id.rl_back).setBackgroundResource(R.drawable.shape_round_answer_sheet_weida);
                number.setTextColor(getContext().getResources().getColor(R.color.gray66));
            }
        }

        // The label comes from the item's own position field, not the adapter position, and is
        // one-based: position 0 shows "1". Concatenating with "" turns the int into a String for
        // setText.
        number.setText(""+(item.getPosition() + 1));
    }
}
