package com.renraro.zdgymba.listview;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A paged list that fetches its own data: pull down to reload, scroll to the end for the next
 * page. The pages come from the {@link ICommViewListener}: doInBackGround(page) runs off the main
 * thread and returns a page (null or empty when there is none), callBackListData then hands it to
 * the screen on the main thread. onHeadRefresh tells the screen that the next page replaces the
 * list. When the first page is empty a "no data" view can show instead.
 */
public class TotiPotentListView extends FrameLayout {

    public interface ICommViewListener {
        List<Object> doInBackGround(int CurrentPage);

        void callBackListData(List<Object> list);

        void onHeadRefresh();
    }

    private final SwipeRefreshLayout refreshLayout;
    private final LoadMoreListView loadMoreListView;
    private final LinearLayout noDataLayout;
    private final ImageView noDataIcon;
    private ICommViewListener commViewListener;
    private boolean noDataShowLayout;
    /**
     * The last page that brought rows. It stays 0 until the first non-empty page, so scrolling
     * asks for currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * A task that is never run, so load() can always cancel the previous task without a null
     * check.
     */
    private RequestDataAsyncTask requestDataAsyncTask = new RequestDataAsyncTask(1);

    public TotiPotentListView(Context context) {
        this(context, null);
    }

    public TotiPotentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TotiPotentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshLayout = new SwipeRefreshLayout(context);
        loadMoreListView = new LoadMoreListView(context);
        refreshLayout.addView(loadMoreListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        noDataLayout = new LinearLayout(context);
        noDataLayout.setOrientation(LinearLayout.VERTICAL);
        noDataLayout.setGravity(Gravity.CENTER);
        noDataLayout.setVisibility(GONE);
        noDataIcon = new ImageView(context);
        noDataLayout.addView(noDataIcon);
        TextView noDataText = new TextView(context);
        noDataText.setText("暂无数据");
        noDataText.setTextColor(Color.parseColor("#999999"));
        noDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noDataText.setGravity(Gravity.CENTER);
        noDataLayout.addView(noDataText);
        addView(noDataLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (commViewListener != null) {
                    // The screen drops its rows before the first page is requested again.
                    commViewListener.onHeadRefresh();
                }
                load(1);
            }
        });
        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After an empty page currentPage does not change, and it is setHasMore(false)
                // that stops the same page being asked for again.
                load(currentPage + 1);
            }
        });
    }

    public void setCommViewListener(ICommViewListener commViewListener) {
        this.commViewListener = commViewListener;
    }

    public LoadMoreListView getLoadMoreListView() {
        return loadMoreListView;
    }

    /** Sets the height of the dividers between the rows. */
    public void setListViewDriver(int height) {
        loadMoreListView.setDividerHeight(height);
    }

    /** Whether an empty first page shows the "no data" view. */
    public void setNoDataShowLayout(boolean noDataShowLayout) {
        this.noDataShowLayout = noDataShowLayout;
    }

    /** The picture of the "no data" view. */
    public void setNodataShowNoIcon(int resId) {
        noDataIcon.setImageResource(resId);
    }

    /** Loads the list again from the first page; the screen is told to replace its rows. */
    public void initData() {
        if (commViewListener != null) {
            commViewListener.onHeadRefresh();
        }
        // The spinner is shown by hand because this load did not start with a pull.
        refreshLayout.setRefreshing(true);
        load(1);
    }

    /** The request for the page being loaded (or the last one). */
    public RequestDataAsyncTask getRequestDataAsyncTask() {
        return requestDataAsyncTask;
    }

    protected void load(int page) {
        // A cancelled task does not reach onPostExecute, so a late reply from the old request is
        // never delivered.
        requestDataAsyncTask.cancel(true);
        requestDataAsyncTask = new RequestDataAsyncTask(page);
        // no second request while this one runs; only a later page shows the footer
        loadMoreListView.setLoading(true);
        if (page == 1) {
            loadMoreListView.hideFooter();
        }
        // execute() queues on the serial executor, so a cancelled task that is still winding down
        // delays this one.
        requestDataAsyncTask.execute();
    }

    /** Called after a page has been handed to the screen. */
    protected void onPageLoaded(int page, List<Object> list) {
    }

    public class RequestDataAsyncTask extends AsyncTask<Void, Void, List<Object>> {
        private final int page;

        RequestDataAsyncTask(int page) {
            this.page = page;
        }

        @Override
        protected List<Object> doInBackground(Void... params) {
            // Runs off the main thread. With no listener, the page counts as empty.
            return commViewListener == null ? null : commViewListener.doInBackGround(page);
        }

        @Override
        protected void onPostExecute(List<Object> list) {
            boolean empty = list == null || list.isEmpty();
            // Only a page with rows advances currentPage.
            if (!empty) {
                currentPage = page;
            }
            refreshLayout.setRefreshing(false);
            loadMoreListView.setLoading(false);
            // Only the first page decides the "no data" view; a later empty page just ends the
            // list.
            if (page == 1) {
                noDataLayout.setVisibility(empty && noDataShowLayout ? VISIBLE : GONE);
            }
            if (commViewListener != null) {
                // The screen receives null as well as empty lists and has to accept both.
                commViewListener.callBackListData(list);
            }
            // This comes after callBackListData so the adapter already holds the new rows when the
            // footer decides on "no more".
            loadMoreListView.setHasMore(!empty);
            // Runs last, so a subclass that loads the next page starts only after this page has
            // been handed over.
            onPageLoaded(page, list);
        }

        /** Hides the refresh and "loading more" indicators, e.g. while cached rows show. */
        public void hidePullLoadMoreDataStatus() {
            // The request is not cancelled, and its result still arrives afterwards.
            refreshLayout.setRefreshing(false);
            loadMoreListView.hideFooter();
        }
    }
}
