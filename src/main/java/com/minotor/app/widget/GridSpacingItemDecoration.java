/*
 * Item decoration that spaces a RecyclerView grid so columns keep equal width, by splitting the
 * spacing between neighbouring items' left and right offsets.
 */
package com.minotor.app.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * recycler view 间隔线
 * Usage:
 *  recycleView.addItemDecoration(new GridSpacingItemDecoration(4, dpToPx(15),
 *  false));
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount; //每行列数
    private int spacing;    //间隔
    private boolean includeEdge;    //是否需要包含裁剪边界

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); //条目位置

        // The column is position % spanCount, which holds only when each item takes one span. With
        // 4 columns, spacing 15 and edges included, column 0 gets left 15 and right 3, and column
        // 1 gets left 12, so each gutter sums to 15.
        int column = position % spanCount;

        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
