/*
 * Fills each invitation-ranking row from a LessonRankingData.DataBean, using whichever layout the
 * caller passes to the constructor; that layout is expected to hold the four item_lesson_ranking
 * ids. Rank and invite count are checked for null before they are formatted. The avatar path is
 * made absolute and loaded in the same way as in IntegralRankListAdapter.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.LessonRankingData;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

/**
 * The friend-invitation ranking: each row shows the place, avatar, name and how many friends the
 * user invited. Missing numbers show as empty.
 */
public class LessonRankingAdapter extends BaseRyAdapter<LessonRankingData.DataBean> {

    public LessonRankingAdapter(int layoutResId, List<LessonRankingData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, LessonRankingData.DataBean item, int pos) {
        // Both numbers are compared with null, because String.valueOf(null object) or string
        // concatenation would print the word null; a missing value leaves the cell empty instead.
        // For example, an invite count of 3 becomes 邀请3人.
        helper.setText(R.id.item_lesson_ranking_number, item.getRowno() == null ? "" : String.valueOf(item.getRowno()))
                .setText(R.id.item_lesson_ranking_name, item.getName())
                .setText(R.id.item_lesson_ranking_count, item.getInvite_count() == null ? "" : "邀请" + item.getInvite_count() + "人");
        ImageView head = helper.getView(R.id.item_lesson_ranking_head);
        ImageLoadUtils.loadAvatar(getContext(), StringUtils.toAbsoluteUrl(item.getHeadico()), head);
    }
}
