package com.minotor.app.widget;

/**
 * GridSpacingItemDecoration for the two-column course grids, taking the gap first: spacing pixels
 * between neighbouring cells, none at the outer edges.
 */
public class RecyclerItemDecoration extends GridSpacingItemDecoration {

    public RecyclerItemDecoration(int spacing, int spanCount) {
        super(spanCount, spacing, false);
    }
}
