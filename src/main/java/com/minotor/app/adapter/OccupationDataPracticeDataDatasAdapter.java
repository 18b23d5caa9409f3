/*
 * Binds second-level practice entries: each row shows a name, a completion percentage, a
 * "done/total" count and a start button whose label and style follow the item's status. When
 * isShow is true the row expands into a third level rendered by
 * OccupationDataPracticeDataDatasDataAdapter, and that level's child clicks go to this adapter's
 * listener. data_kaiguan toggles expansion and start_zuoti starts the practice, and both are
 * reported as child clicks.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.QuestionsListBean;
import com.minotor.app.util.ImageLoadUtils;

import java.math.BigDecimal;
import java.util.List;

public class OccupationDataPracticeDataDatasAdapter extends BaseRyAdapter<QuestionsListBean> {

    public OccupationDataPracticeDataDatasAdapter(List<QuestionsListBean> data) {
        super(R.layout.item_occupation_data_lx_data_question, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, QuestionsListBean item, int position) {
        // The percentage is the done count over the total, rounded half up to two decimals. For
        // example, 7 of 9 gives 0.777…, which rounds to 0.78. A total of zero makes divide throw
        // ArithmeticException.
        BigDecimal bigDecimal = new BigDecimal(item.getQus_num_zuo());
        BigDecimal divide = bigDecimal.divide(new BigDecimal(item.getQus_num()), 2, BigDecimal.ROUND_HALF_UP);
        // movePointRight(2) turns 0.78 into 78 with scale 0, so toPlainString gives "78" and the
        // cell shows "78%". For 1 of 1, 1.00 becomes "100%".
        helper.setText(R.id.data_title, item.getName()).setText(R.id.question_baienbi, divide.movePointRight(2).toPlainString() + "%").setText(R.id.question_number, item.getQus_num_zuo() + "/" + item.getQus_num());
        RecyclerView fragment_lx_data = helper.getView(R.id.fragment_lx_data);
        // Expansion works as in the parent level: the icon is reloaded, and a fresh nested adapter
        // is built on each expanded bind.
        if (item.isShow()){
            ImageLoadUtils.loadDefaultImage(mContext,R.mipmap.lianxi_jianhao, (ImageView) helper.getView(R.id.data_kaiguan));
            fragment_lx_data.setVisibility(View.VISIBLE);
            fragment_lx_data.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            OccupationDataPracticeDataDatasDataAdapter adapter = new OccupationDataPracticeDataDatasDataAdapter(item.getChild());
            fragment_lx_data.setAdapter(adapter);
            adapter.setOnItemChildClickListener(getOnItemChildClickListener());
        }else {
            ImageLoadUtils.loadDefaultImage(mContext,R.mipmap.lianxi_jiahao, (ImageView) helper.getView(R.id.data_kaiguan));

            fragment_lx_data.setVisibility(View.GONE);
        }
        TextView start_zuoti = helper.getView(R.id.start_zuoti);
        // Status "0" gets the "做题" label with a filled style, while "1" ("重做") and "2" ("继续")
        // share an outlined style. Any other status leaves the button as the reused view had it. A
        // null status throws NullPointerException.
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
        // Both ids reach the shared child click listener, so the handler must tell them apart by
        // view id.
        helper.addOnClickListener(R.id.data_kaiguan).addOnClickListener(R.id.start_zuoti);

    }
}
