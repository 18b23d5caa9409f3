/*
 * A clickable text span that passes taps to an OnLinkClickListener and styles the link text. The
 * link uses the app's primary colour, has no underline and a transparent background. The listener
 * may be null, in which case taps do nothing.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.minotor.app.R;

/**
 * 内容链接 span
 */
public class ClickableLinkSpan extends ClickableSpan {
    private Context context;
    private OnLinkClickListener listener;

    public ClickableLinkSpan(Context context, OnLinkClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private boolean transparentBackground = false; //背景是否透明

    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the span inert while it keeps its styling.
        if (listener != null) listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The flag only chooses between the app's transparent colour resource and the platform's
        // one.
        if (transparentBackground) ds.bgColor = context.getResources().getColor(R.color.transparent);
        else ds.bgColor = context.getResources().getColor(android.R.color.transparent);        // 设置背景就是点击后手指压的背景
        ds.setColor( context.getResources().getColor(R.color.colorPrimary));                // 设置字体颜色
        ds.setUnderlineText(false);            // 去掉下划线
    }

    public interface OnLinkClickListener {
        void onClick(View view);
    }
}
