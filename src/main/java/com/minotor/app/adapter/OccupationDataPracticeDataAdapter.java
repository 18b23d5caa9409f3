/*
 * Binds top-level practice categories as rows that can be expanded or collapsed, each with a name
 * and a toggle icon on data_kaiguan. When the item's isShow flag is true, the row expands into a
 * nested list of getChild rendered by OccupationDataPracticeDataDatasAdapter. Child clicks from
 * that nested level are forwarded to this adapter's listener. A row only changes state when isShow
 * is flipped and the row is bound again.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.QuestionsListBean;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

public class OccupationDataPracticeDataAdapter extends BaseRyAdapter<QuestionsListBean> {

    public OccupationDataPracticeDataAdapter(List<QuestionsListBean> data) {
        super(R.layout.item_occupation_data_lx_question, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final QuestionsListBean item, int position) {
        helper.setText(R.id.data_title, item.getName());
        RecyclerView fragment_lx_data = helper.getView(R.id.fragment_lx_data);
        // The toggle icon resource differs between the expanded and collapsed states, so it is
        // reloaded on every bind.
        if (item.isShow()) {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.lianxi_jianhao, (ImageView) helper.getView(R.id.data_kaiguan));
            fragment_lx_data.setVisibility(View.VISIBLE);
            fragment_lx_data.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // A new child adapter is built on every expanded bind, so the nested rows always
            // reflect the current getChild list and its flags.
            OccupationDataPracticeDataDatasAdapter adapter = new OccupationDataPracticeDataDatasAdapter(item.getChild());
            fragment_lx_data.setAdapter(adapter);
            // Forwarding the listener lets clicks on the toggle and start button of a nested row
            // reach the same handler as this level, each with its own position.
            adapter.setOnItemChildClickListener(getOnItemChildClickListener());
        } else {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.lianxi_jiahao, (ImageView) helper.getView(R.id.data_kaiguan));

            // Collapsing only hides the nested list. An adapter attached on an earlier bind stays
            // attached but is not visible.
            fragment_lx_data.setVisibility(View.GONE);
        }
        // Registers the toggle as a child click target; the handler decides what expanding means.
        helper.addOnClickListener(R.id.data_kaiguan);

    }


}
