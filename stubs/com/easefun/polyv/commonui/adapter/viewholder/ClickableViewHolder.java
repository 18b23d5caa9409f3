package com.easefun.polyv.commonui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easefun.polyv.cloudclass.chat.send.custom.PolyvCustomEvent;
import com.easefun.polyv.commonui.adapter.itemview.IPolyvCustomMessageBaseItemView;
import com.easefun.polyv.commonui.utils.imageloader.PolyvImageLoader;
import com.easefun.polyv.commonui.widget.PolyvCircleProgressView;

/**
 * Stand-in for the live-class SDK's chat list view holder. The item view (c) is the content
 * container (b_3) when it is a ViewGroup; the holder adds to it the hidden "send failed" mark
 * (a_4). d is the adapter, e the context. a(data, position) binds a message; the custom-message
 * hooks do nothing unless a subclass overrides them.
 */
public abstract class ClickableViewHolder<T, A> extends RecyclerView.ViewHolder {
    public final View a_4;
    public final ViewGroup b_3;
    public final View c;
    public final A d;
    public final Context e;

    public ClickableViewHolder(View itemView, A adapter) {
        super(itemView);
        c = itemView;
        d = adapter;
        e = itemView.getContext();
        b_3 = itemView instanceof ViewGroup ? (ViewGroup) itemView : null;
        ImageView failedMark = new ImageView(e);
        failedMark.setImageResource(android.R.drawable.ic_dialog_alert);
        failedMark.setVisibility(View.GONE);
        if (b_3 != null) {
            b_3.addView(failedMark);
        }
        a_4 = failedMark;
    }

    public abstract void a(T data, int position);

    public void a(PolyvCustomEvent event, int position) {
    }

    public <E> IPolyvCustomMessageBaseItemView a(PolyvCustomEvent<E> event) {
        return null;
    }

    public <V extends View> V b(int id) {
        return c.findViewById(id);
    }

    /**
     * Index of the content container's child that carries the tag, -1 if none does.
     */
    public int a(String tag) {
        for (int i = 0; b_3 != null && i < b_3.getChildCount(); i++) {
            if (tag.equals(b_3.getChildAt(i).getTag())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sizes the image view to the picture's aspect ratio, its longer side at most 132 dp (a
     * square of that side when the size is unknown).
     */
    public void a(int width, int height, ImageView imageView) {
        int max = (int) (132 * e.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(max, max);
        }
        if (width <= 0 || height <= 0) {
            params.width = max;
            params.height = max;
        } else {
            float scale = Math.min(1f, (float) max / Math.max(width, height));
            params.width = Math.round(width * scale);
            params.height = Math.round(height * scale);
        }
        imageView.setLayoutParams(params);
    }

    /**
     * Loads the chat image at the address into the image view; the loader reports no progress.
     */
    public void a(String url, int position, PolyvCircleProgressView progressView, ImageView imageView) {
        PolyvImageLoader.getInstance().loadImage(e, url, imageView);
    }
}
