/*
 * Reserves space after every row or column in getItemOffsets, then paints a filled rectangle into
 * that space in onDraw, so each item, the last one included, is followed by a divider. The
 * orientation fixed in the constructor decides which edge gets the gap and whether the line spans
 * the list's padded inner width or height. One Paint is built once and reused for every draw.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the rows of a list: a line of the given thickness (pixels) and colour, below
 * each row of a vertical list or right of each column of a horizontal one.
 */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerHeight;
    private final Paint paint;

    public BaseItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Any other value is rejected at once, because both later methods treat every value other
        // than VERTICAL as HORIZONTAL.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        // The paint is built once here, with anti-aliasing and FILL style, so onDraw allocates
        // nothing per frame.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom inset is set, so rows are pushed apart by dividerHeight pixels, and
            // the last row gets a gap too.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // Only the currently attached children are visited, so lines are drawn just for rows
            // on screen.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Adding bottomMargin and the rounded translationY keeps the line under the row's
                // margin and moving with the row during item animations. For example, bottom 200,
                // margin 8 and translation 0.4 give top 208, so the line covers 208 to 208 +
                // dividerHeight.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + dividerHeight, paint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // This uses the same placement rule along x: the right edge plus rightMargin plus
                // the rounded translationX.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + dividerHeight, bottom, paint);
            }
        }
    }
}
