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
 * Stand-in for the live-class SDK's chat list view holder. The item view (parentView) is the
 * content container (contentContainer) when it is a ViewGroup; the holder adds to it the hidden
 * "send failed" mark (resendMessageButton). processNormalMessage(data, position) binds a message;
 * the custom-message hooks do nothing unless a subclass overrides them.
 */
public abstract class ClickableViewHolder<T, A> extends RecyclerView.ViewHolder {
    public final View resendMessageButton;
    public final ViewGroup contentContainer;
    public final View parentView;
    public final A adapter;
    public final Context context;

    public ClickableViewHolder(View itemView, A adapter) {
        super(itemView);
        parentView = itemView;
        this.adapter = adapter;
        context = itemView.getContext();
        contentContainer = itemView instanceof ViewGroup ? (ViewGroup) itemView : null;
        ImageView failedMark = new ImageView(context);
        failedMark.setImageResource(android.R.drawable.ic_dialog_alert);
        failedMark.setVisibility(View.GONE);
        if (contentContainer != null) {
            contentContainer.addView(failedMark);
        }
        resendMessageButton = failedMark;
    }

    public abstract void processNormalMessage(T data, int position);

    public void processCustomMessage(PolyvCustomEvent event, int position) {
    }

    public <E> IPolyvCustomMessageBaseItemView createItemView(PolyvCustomEvent<E> event) {
        return null;
    }

    public <V extends View> V $(int id) {
        return parentView.findViewById(id);
    }

    /**
     * Index of the content container's child that carries the tag, -1 if none does.
     */
    public int findReuseChildIndex(String tag) {
        for (int i = 0; contentContainer != null && i < contentContainer.getChildCount(); i++) {
            if (tag.equals(contentContainer.getChildAt(i).getTag())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sizes the image view to the picture's aspect ratio, its longer side at most 132 dp (a
     * square of that side when the size is unknown).
     */
    public void fitChatImgWH(int width, int height, ImageView imageView) {
        int max = (int) (132 * context.getResources().getDisplayMetrics().density);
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
    public void loadNetImg(String url, int position, PolyvCircleProgressView progressView, ImageView imageView) {
        PolyvImageLoader.getInstance().loadImage(context, url, imageView);
    }
}
