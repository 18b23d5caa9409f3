package com.minotor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The UI kit's tab segment with one addition: a background drawable for the selected tab and one
 * for the others (setTabBackgrounds(selected, normal)), as the works college's pill tabs use.
 */
public class QMUITabSegment extends com.qmuiteam.qmui.widget.QMUITabSegment {
    private int selectedBackground;
    private int normalBackground;

    public QMUITabSegment(Context context) {
        super(context);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tab backgrounds: selectedRes behind the selected tab, normalRes behind the others. */
    public void setTabBackgrounds(int selectedRes, int normalRes) {
        selectedBackground = selectedRes;
        normalBackground = normalRes;
        notifyDataChanged();
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        if (selectedBackground == 0 && normalBackground == 0) {
            return;
        }
        ViewGroup row = (ViewGroup) getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setBackgroundResource(i == getSelectedIndex() ? selectedBackground : normalBackground);
        }
    }
}
