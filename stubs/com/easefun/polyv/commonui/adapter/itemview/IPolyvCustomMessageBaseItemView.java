package com.easefun.polyv.commonui.adapter.itemview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the live-class SDK's base view of a custom chat message (a gift and the like).
 */
public abstract class IPolyvCustomMessageBaseItemView extends FrameLayout {

    public IPolyvCustomMessageBaseItemView(Context context) {
        super(context);
    }
}
