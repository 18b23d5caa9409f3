package com.minotor.app.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Turns a horizontal RecyclerView into pages one list-width wide: a fling moves one page, a drag
 * settles on the nearest page, and the listener hears each new page index. Several callers name
 * the same steps differently; each group below does one thing.
 */
public class PagingScrollHelper {
    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private int currentPage;
    private int dragStartPage;

    public void setUpRecyclerView(RecyclerView view) {
        recyclerView = view;
        currentPage = 0;
        view.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int page = dragStartPage;
                if (velocityX > 0) {
                    page++;
                } else if (velocityX < 0) {
                    page--;
                }
                smoothScrollToPage(page);
                return true;
            }
        });
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragStartPage = currentPage;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int width = pageWidth();
                    if (width == 0) {
                        return;
                    }
                    int offset = rv.computeHorizontalScrollOffset();
                    int page = Math.round(offset / (float) width);
                    if (offset != page * width) {
                        smoothScrollToPage(page);
                    } else {
                        setPage(page);
                    }
                }
            }
        });
    }

    public void attachToRecyclerView(RecyclerView view) {
        setUpRecyclerView(view);
    }

    /** Takes the list's current position again, after its data or layout changed. */
    public void updateLayoutManager() {
        int width = pageWidth();
        currentPage = width == 0 ? 0 : Math.round(recyclerView.computeHorizontalScrollOffset() / (float) width);
    }

    public void refresh() {
        updateLayoutManager();
    }

    public void reset() {
        updateLayoutManager();
    }

    /** Jumps to a page without animation. */
    public void scrollToPosition(int page) {
        if (recyclerView == null) {
            return;
        }
        page = clamp(page);
        int dx = page * pageWidth() - recyclerView.computeHorizontalScrollOffset();
        if (dx != 0) {
            recyclerView.scrollBy(dx, 0);
        }
        setPage(page);
    }

    public void setCurrentPage(int page) {
        scrollToPosition(page);
    }

    public void scrollToPage(int page) {
        scrollToPosition(page);
    }

    /** The number of pages the list's content fills, 0 before the list is laid out. */
    public int getPageCount() {
        int width = pageWidth();
        if (width == 0) {
            return 0;
        }
        return (int) Math.ceil(recyclerView.computeHorizontalScrollRange() / (double) width);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void smoothScrollToPage(int page) {
        page = clamp(page);
        int dx = page * pageWidth() - recyclerView.computeHorizontalScrollOffset();
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        } else {
            setPage(page);
        }
    }

    private int clamp(int page) {
        return Math.max(0, Math.min(page, Math.max(0, getPageCount() - 1)));
    }

    private int pageWidth() {
        return recyclerView == null ? 0 : recyclerView.getWidth();
    }

    private void setPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (listener != null) {
                listener.onPageChange(page);
            }
        }
    }

    /**
     * Hears the new page index. One screen implements it as setIndicatorPosition, which onPageChange
     * hands on to.
     */
    public interface OnPageChangeListener {
        default void onPageChange(int index) {
            setIndicatorPosition(index);
        }

        default void setIndicatorPosition(int index) {
        }
    }
}
