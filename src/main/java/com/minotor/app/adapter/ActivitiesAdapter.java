/*
 * Shows a list of activity tag strings, each drawn as "#tag#", and highlights every tag equal to a
 * stored selected title. Callers move the highlight with setSelectedTitle, or swap the tags and
 * the highlight together with setSelectedTitleAndData.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.util.StringUtils;

import java.util.List;

/**
 * 活动标签
 */
public class ActivitiesAdapter extends BaseRyAdapter<String> {
    /**
     * Empty until set, so no tag is highlighted at first; matching is exact string equality.
     */
    String selectedTitle = "";

    public ActivitiesAdapter(List<String> data) {
        super(R.layout.item_activitys_type, data);
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
        notifyDataSetChanged();
    }

    /**
     * The title is stored before replacing the data so the redraw triggered by replaceData already
     * uses the new highlight.
     */
    public void setSelectedTitleAndData(String selectedTitle, List<String> titles) {
        this.selectedTitle = selectedTitle;
        super.replaceData(titles);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        // Both branches set background and text colour because a recycled row keeps the look of
        // the item it showed before.
        if (StringUtils.isNotEmpty(selectedTitle) && selectedTitle.equals(item)) {
            helper.getView(R.id.title).setBackgroundResource(R.drawable.shape_round_38_ff9);
            ((TextView) helper.getView(R.id.title)).setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            helper.getView(R.id.title).setBackgroundResource(R.drawable.shape_round_38_eb);
            ((TextView) helper.getView(R.id.title)).setTextColor(mContext.getResources().getColor(R.color.gray66));
        }
        helper.setText(R.id.title, "#" + item + "#");
    }
}
