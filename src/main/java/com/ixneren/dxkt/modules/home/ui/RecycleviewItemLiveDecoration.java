/*
 * Gives every item the same top, bottom and side gaps, except the item at adapter position 0,
 * whose left gap is doubled.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleviewItemLiveDecoration extends RecyclerView.ItemDecoration {

    private int top, bottom, leftandright;

    public RecycleviewItemLiveDecoration(int top, int leftandright, int bottom) {
        this.top = top;
        this.bottom = bottom;
        this.leftandright = leftandright;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Example with leftandright 12: position 0 gets left 24, right 12; every later item gets
        // 12 on each side. NO_POSITION fails the equality test and takes the else branch.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.bottom = bottom;
            outRect.top = top;
            outRect.left = leftandright * 2;
            outRect.right = leftandright ;
        } else {
            outRect.bottom = bottom;
            outRect.top = top;
            outRect.right = leftandright;
            outRect.left = leftandright;
        }

    }
}
