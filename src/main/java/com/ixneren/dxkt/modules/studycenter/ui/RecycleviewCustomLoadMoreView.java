package com.ixneren.dxkt.modules.studycenter.ui;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.ixneren.R;

/**
 * The app's "load more" footer for BRVAH lists: a loading line, a "tap to retry" line and a
 * "no more" line, from layout recycleview_custom_load_more_view.
 */
public class RecycleviewCustomLoadMoreView extends LoadMoreView {

    /**
     * BRVAH inflates this layout as the list footer. The three ids below must name views inside
     * it, and BRVAH shows one of them per load state.
     */
    @Override
    public int getLayoutId() {
        return R.layout.recycleview_custom_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
