package com.minotor.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * QFolderTextView under the name the activity details screen uses.
 */
public class QFolderTextView2 extends QFolderTextView {

    public QFolderTextView2(Context context) {
        super(context);
    }

    public QFolderTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
