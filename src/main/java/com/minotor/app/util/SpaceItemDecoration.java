/*
 * Adds spacing around RecyclerView items and can draw divider lines over them. getItemOffsets
 * reserves left and right offsets per item in a horizontal LinearLayoutManager, and top and bottom
 * offsets in a vertical one. onDraw is active only after setLine; it strokes lines along each
 * visible child's edges with the stored Paint. setPaddingDp insets the under-item line of the
 * vertical style.
 */
package com.minotor.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * RecyclerView的ItemDecoration，可以绘制间隔以及分割线
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int right;
    private int top;
    private int bottom;
    private int lineType = -1;
    private Paint paint;
    private float lineWidth = 0;
    private float leftPaddingPx;
    private float rightPaddingPx;
    private float topPaddingPx;
    private float bottomPaddingPx;
    /**
     * 3 stays clear of LinearLayoutManager.HORIZONTAL and VERTICAL, 0 and 1, which are also
     * accepted as line types.
     */
    public static final int DRAW_ALL = 3;

    /**
     * Half the space goes on each side, so neighbours sharing an edge end up a full space apart:
     * space 20 gives 10 per side and 20 between items.
     */
    public SpaceItemDecoration(int space) {
        this.left = right = top = bottom = space / 2;
    }

    public SpaceItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * type is LinearLayoutManager.VERTICAL for a line under each item, HORIZONTAL for the top and
     * right edges, or DRAW_ALL for a full border; lineWidth becomes the stroke width.
     */
    public void setLine(float lineWidth, @ColorInt int color, int type) {
        this.lineWidth = lineWidth;
        this.lineType = type;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置分割线的间距（单位dp）
     */
    public void setPaddingDp(Context context, float leftDp, float rightDp, float topDp, float bottomDp) {
        this.leftPaddingPx = dpToPx(context, leftDp);
        this.rightPaddingPx = dpToPx(context, rightDp);
        this.topPaddingPx = dpToPx(context, topDp);
        this.bottomPaddingPx = dpToPx(context, bottomDp);
    }

    private float dpToPx(Context context, float dp) {
        // Scales by display density: 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // The layout manager must be a LinearLayoutManager, since it is cast here.
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        // 得到position
        int position = parent.getChildAdapterPosition(view);
        int childCount = parent.getChildCount();
        if (layoutManager == null || childCount == RecyclerView.NO_POSITION) return;
        // After the switch, each item has the same offsets: left and right in a horizontal list,
        // top and bottom in a vertical one.
        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL:
                if (position == 1) {
                    outRect.left = left + right;
                    outRect.right = right;
                }
                outRect.left = left;
                outRect.right = right;
                break;
            case LinearLayoutManager.VERTICAL:
                if (position == 0) {
                    outRect.top = top + bottom;
                    outRect.bottom = bottom;
                }
                outRect.top = top;
                outRect.bottom = bottom;
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // -1 means setLine was never called, so nothing is drawn.
        if (lineType == -1) return;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = parent.getChildAt(i);
            float x = childAt.getX();
            float y = childAt.getY();
            int width = childAt.getWidth();
            int height = childAt.getHeight();
            if (lineType == LinearLayoutManager.VERTICAL) {
                // Shortened by the left and right padding so the divider can stop short of the
                // item's edges.
                c.drawLine(x + leftPaddingPx, y + height, x + width - rightPaddingPx, y + height, paint);
            } else if (lineType == LinearLayoutManager.HORIZONTAL) {
                c.drawLine(x, y, x + width, y, paint);
                c.drawLine(x + width, y, x + width, y + height, paint);
            } else if (lineType == DRAW_ALL) {
                c.drawLine(x, y, x + width, y, paint);
                c.drawLine(x, y, x, y + height, paint);
                c.drawLine(x + width, y, x + width, y + height, paint);
                c.drawLine(x, y + height, x + width, y + height, paint);
            }
        }
    }
}
