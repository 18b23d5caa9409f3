package com.easefun.polyv.businesssdk.sub.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the live-class SDK's text view for text with emoji spans: a plain TextView that
 * animates nothing.
 */
public class GifSpanTextView extends TextView {

    public GifSpanTextView(Context context) {
        super(context);
    }

    public GifSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
