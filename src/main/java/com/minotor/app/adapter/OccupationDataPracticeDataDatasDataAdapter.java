/*
 * Binds third-level practice entries as leaf rows with a name, a completion percentage, a
 * "done/total" count and a status button. These rows never nest further. Only start_zuoti is
 * registered as a click target, and it is reported to the listener forwarded from the level above.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.QuestionsListBean;

import java.math.BigDecimal;
import java.util.List;

public class OccupationDataPracticeDataDatasDataAdapter extends BaseRyAdapter<QuestionsListBean> {

    public OccupationDataPracticeDataDatasDataAdapter(List<QuestionsListBean> data) {
        super(R.layout.item_occupation_data_lx_data_data_question, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, QuestionsListBean item, int position) {
        BigDecimal bigDecimal = new BigDecimal(item.getQus_num_zuo());
        // The done count over the total, rounded half up to two decimals. For example, 3 of 4
        // gives 0.75. A zero total makes divide throw ArithmeticException.
        BigDecimal divide = bigDecimal.divide(new BigDecimal(item.getQus_num()), 2, BigDecimal.ROUND_HALF_UP);
        // After movePointRight(2), a value with scale 2 has scale 0, so toString gives the same
        // digits as toPlainString: 0.75 becomes "75%".
        helper.setText(R.id.data_title, item.getName()).setText(R.id.question_baienbi, divide.movePointRight(2).toString() + "%").setText(R.id.question_number, item.getQus_num_zuo() + "/" + item.getQus_num());
        TextView start_zuoti = helper.getView(R.id.start_zuoti);
        // Status "0" shows "做题" filled, while "1" and "2" show "重做" and "继续" outlined. An
        // unmatched status leaves the button untouched, and a null status throws
        // NullPointerException.
        if (item.getStatus().equals("0")){
            start_zuoti.setText("做题");
            start_zuoti.setBackgroundResource(R.drawable.shape_life_36_e9);
            start_zuoti.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if (item.getStatus().equals("1")){
            start_zuoti.setText("重做");
            start_zuoti.setBackgroundResource(R.drawable.shape_round_34);
            start_zuoti.setTextColor(mContext.getResources().getColor(R.color.color_E93F33));
        }else if (item.getStatus().equals("2")){
            start_zuoti.setText("继续");
            start_zuoti.setBackgroundResource(R.drawable.shape_round_34);
            start_zuoti.setTextColor(mContext.getResources().getColor(R.color.color_E93F33));
        }
        helper.addOnClickListener(R.id.start_zuoti);

    }
}
