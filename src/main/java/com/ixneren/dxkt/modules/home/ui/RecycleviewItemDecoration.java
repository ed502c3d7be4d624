/*
 * Adds gaps around items so even adapter positions get the full side gap on the left and half on
 * the right, and odd positions the reverse.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleviewItemDecoration extends RecyclerView.ItemDecoration {

    private int top, bottom, leftandright;

    public RecycleviewItemDecoration(int top, int leftandright, int bottom) {
        this.top = top;
        this.bottom = bottom;
        this.leftandright = leftandright;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Example with leftandright 20: position 4 gets left 20, right 10; position 5 left 10,
        // right 20. Halving uses integer division, and NO_POSITION (-1) takes the odd branch since
        // -1 % 2 is -1.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {

            outRect.bottom = bottom;
            outRect.top = top;
            outRect.left = leftandright;
            outRect.right = leftandright / 2;
        } else {
            outRect.bottom = bottom;
            outRect.top = top;
            outRect.right = leftandright;
            outRect.left = leftandright / 2;
        }

    }
}
