package com.easefun.polyv.businesssdk.sub.gif;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the live-class SDK's span for an animated emoji; it shows the drawable like
 * RelativeImageSpan and drives no animation.
 */
public class GifImageSpan extends RelativeImageSpan {

    public GifImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
