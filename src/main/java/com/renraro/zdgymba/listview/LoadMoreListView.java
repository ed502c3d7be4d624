package com.renraro.zdgymba.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks for the next page when it is scrolled to its last row. A footer says
 * "loading" while a page is on its way and "no more" once the last page came back empty.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private TextView footerText;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * The listener callers set. This view stays the real scroll listener and passes each event on.
     */
    private OnScrollListener outerScrollListener;
    /**
     * True from the moment a page is requested until setLoading(false), and blocks further
     * requests meanwhile.
     */
    private boolean loading;
    /**
     * Starts true so that the first scroll to the end can ask for more.
     */
    private boolean hasMore = true;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // the text sits in a wrapper so that hiding it leaves a footer of no height
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerText = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        footerText.setPadding(0, padding, 0, padding);
        footerText.setTextColor(Color.parseColor("#999999"));
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerText.setVisibility(GONE);
        footer.addView(footerText);
        // The footer is not selectable. It counts in getFooterViewsCount and therefore in
        // totalItemCount.
        addFooterView(footer, null, false);
        // Calls super here because the override below only stores the outer listener.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    /** Shows or hides the "loading" footer while a page is requested. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            footerText.setText("正在加载…");
            footerText.setVisibility(VISIBLE);
        } else {
            // When loading ends, the footer either says "no more" or hides, depending on hasMore.
            updateEndFooter();
        }
    }

    /** Whether the server may still have pages after the ones shown. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // While a page is loading, the footer keeps saying "loading", and setLoading(false)
        // applies hasMore later.
        if (!loading) {
            updateEndFooter();
        }
    }

    /** Hides the footer until the next page is requested. */
    public void hideFooter() {
        footerText.setVisibility(GONE);
    }

    private void updateEndFooter() {
        // The adapter count includes headers and footers, so only a count above them means real
        // rows. An empty list never shows "no more".
        boolean hasRows = getAdapter() != null
                && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount();
        if (!hasMore && hasRows) {
            footerText.setText("没有更多了");
            footerText.setVisibility(VISIBLE);
        } else {
            footerText.setVisibility(GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The footer alone is one item, so it must be subtracted before rows count as present.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        if (!loading && hasMore && hasRows && onLoadMoreListener != null
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Loading is set before the call, so a scroll event during onLoadMore cannot ask for
            // the page twice.
            setLoading(true);
            onLoadMoreListener.onLoadMore();
        }
    }
}
