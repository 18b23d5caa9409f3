package com.easefun.polyv.commonui.adapter;

import android.support.v7.widget.RecyclerView;

import com.easefun.polyv.commonui.adapter.viewholder.ClickableViewHolder;

import java.util.List;

/**
 * Stand-in for the live-class SDK's list adapter base: a click on an item goes to the listener
 * set with setOnItemClickListener, with the item's position and holder.
 */
public abstract class PolyvBaseRecyclerViewAdapter extends RecyclerView.Adapter<ClickableViewHolder> {
    private OnItemClickListener onItemClickListener;

    public PolyvBaseRecyclerViewAdapter(RecyclerView recyclerView) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position, List<Object> payloads) {
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition(), holder);
            }
        });
        super.onBindViewHolder(holder, position, payloads);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ClickableViewHolder holder);
    }
}
