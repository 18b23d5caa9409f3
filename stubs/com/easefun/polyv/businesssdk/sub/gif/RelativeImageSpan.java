package com.easefun.polyv.businesssdk.sub.gif;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Stand-in for the live-class SDK's image span for emoji in text; alignment 3 centres the image
 * on the line, other values are ImageSpan's own.
 */
public class RelativeImageSpan extends ImageSpan {

    public RelativeImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment == 3 ? ALIGN_CENTER : verticalAlignment);
    }
}
