/*
 * Lists past classes, each with its name, its term code and a 1-based index. A class whose show
 * flag is true also gets an expanded nested list of its lessons. On every bind in that state, the
 * nested RecyclerView receives a new layout manager and a new CouserTripHistoryCouserAdapter; when
 * the flag is false it is hidden instead.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.bean.CourseVipHistoryListBean;

import java.util.List;

public class CurriculumVIPHistoryAdapter extends BaseRyAdapter<CourseVipHistoryListBean> {

    public CurriculumVIPHistoryAdapter(List<CourseVipHistoryListBean> data) {
        super(R.layout.item_hisory_banji, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseVipHistoryListBean item, int postion) {
        helper.setText(R.id.item_course_title, item.getName())
                .setText(R.id.item_course_code, item.getCode() + "期")
                .setText(R.id.postion, String.valueOf(postion + 1));
        RecyclerView mContentRV = helper.getView(R.id.frgament_curriculum_content);
        // The nested adapter is rebuilt on each bind rather than reused. Changing the show flag
        // and refreshing the row is therefore enough to expand or collapse it.
        if (item.isShow()) {
            mContentRV.setLayoutManager(new LinearLayoutManager(mContext));
            BaseQuickAdapter<CourseVipHistoryBean, BaseViewHolder> baseQuickAdapter = new CouserTripHistoryCouserAdapter(item.getList());
            mContentRV.setAdapter(baseQuickAdapter);
            mContentRV.setVisibility(View.VISIBLE);
            // Clicks inside the nested list are forwarded to this outer adapter's item-child
            // listener, so a single handler receives clicks from both levels.
            baseQuickAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        } else {
            mContentRV.setVisibility(View.GONE);
        }
    }
}
