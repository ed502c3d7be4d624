package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app's RecyclerView, declared in layouts by this name. Screens use it as a plain RecyclerView
 * (layout manager, BRVAH adapter with load more, postDelayed).
 */
public class BaseRecycleview extends RecyclerView {

    /**
     * Layouts name this class, so these constructors must stay. Inflation uses the (Context,
     * AttributeSet) one.
     */
    public BaseRecycleview(Context context) {
        super(context);
    }

    public BaseRecycleview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecycleview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
