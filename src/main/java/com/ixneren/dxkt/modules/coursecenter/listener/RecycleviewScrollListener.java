package com.ixneren.dxkt.modules.coursecenter.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewConfiguration;

/**
 * Scroll listener for a list under a header of height toolbarHeight (pixels).
 * While the list is within the header's height from its top, {@link #onMoved(int)} gets the
 * scrolled distance (0..toolbarHeight) so the header can follow the list; when the list stops
 * there, {@link #onShow()} or {@link #onHide()} tells whether the header is mostly shown or mostly
 * hidden. Further down, the header is hidden while scrolling down ({@link #onSortViewHide()}) and
 * brought back on scrolling up ({@link #onSortViewShow()}).
 */
public abstract class RecycleviewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Scrolls smaller than the touch slop leave the sort view as it is, so a slight jitter does
     * not toggle it.
     */
    private final int touchSlop;
    /**
     * It is 0 until setToolbarHeight is called, so any offset above 0 then counts as past the
     * header.
     */
    private int toolbarHeight;
    private int scrolledDistance = 0;
    private boolean sortViewShown = true;

    public RecycleviewScrollListener(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int previous = scrolledDistance;
        // The real offset is read rather than summing dy, so jumps and relayouts stay right; max()
        // drops negative overscroll.
        scrolledDistance = Math.max(0, recyclerView.computeVerticalScrollOffset());
        if (scrolledDistance <= toolbarHeight) {
            // near the top the header follows the list
            sortViewShown = true;
            onMoved(scrolledDistance);
        } else if (previous <= toolbarHeight) {
            // the header has just scrolled out
            onMoved(toolbarHeight);
            if (sortViewShown) {
                sortViewShown = false;
                onSortViewHide();
            }
        } else if (dy > touchSlop && sortViewShown) {
            sortViewShown = false;
            onSortViewHide();
        } else if (dy < -touchSlop && !sortViewShown) {
            sortViewShown = true;
            onSortViewShow();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDistance <= toolbarHeight) {
            // It snaps at the midpoint: with height 120, offset 59 shows the header, 60 hides it.
            if (scrolledDistance < toolbarHeight / 2) {
                onShow();
            } else {
                onHide();
            }
        }
    }

    public abstract void onMoved(int distance);

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onSortViewHide();

    public abstract void onSortViewShow();
}
