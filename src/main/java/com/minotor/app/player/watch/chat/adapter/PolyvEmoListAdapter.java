package com.minotor.app.player.watch.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easefun.polyv.commonui.adapter.PolyvBaseRecyclerViewAdapter;
import com.easefun.polyv.commonui.adapter.viewholder.ClickableViewHolder;
import com.easefun.polyv.commonui.utils.PolyvFaceManager;

import java.util.List;

/**
 * 表情列表: one image per emoji key of the emoji table, in the table's order. A click goes to the
 * listener set with setOnItemClickListener, whose position indexes emoList.
 */
public class PolyvEmoListAdapter extends PolyvBaseRecyclerViewAdapter {
    public final List<String> emoList = PolyvFaceManager.getInstance().getFaceKeys();
    // The same list, under the name OpenDetailsActivity reads.
    public final List<String> emoKeys = emoList;

    public PolyvEmoListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = (int) (32 * parent.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new EmoViewHolder(imageView, this);
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        ((EmoViewHolder) holder).processNormalMessage(emoList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return emoList.size();
    }

    static class EmoViewHolder extends ClickableViewHolder<String, PolyvEmoListAdapter> {

        EmoViewHolder(View itemView, PolyvEmoListAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void processNormalMessage(String emoKey, int position) {
            ((ImageView) parentView).setImageResource(PolyvFaceManager.getInstance().getFaceId(emoKey));
        }
    }

    /**
     * The grid spacing of widget.GridSpacingItemDecoration, under the name the emoji grids use.
     */
    public static class GridSpacingItemDecoration extends com.minotor.app.widget.GridSpacingItemDecoration {
        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            super(spanCount, spacing, includeEdge);
        }
    }
}
