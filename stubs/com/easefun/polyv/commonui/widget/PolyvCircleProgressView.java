package com.easefun.polyv.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the live-class SDK's round progress view: takes the progress, draws nothing.
 */
public class PolyvCircleProgressView extends View {

    public PolyvCircleProgressView(Context context) {
        super(context);
    }

    public PolyvCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
    }
}
