/*
 * Adds a header with a tip text and a footer tip. The header is hidden by a negative top padding
 * equal to its own measured height, and touches slide it into view. A NONE/PULL/RELEASE/REFRESHING
 * state sets the header's text and padding: a touch-down at the top arms pulling, moves choose
 * PULL or RELEASE from the drag distance, and lifting in RELEASE enters REFRESHING and calls the
 * refresh listener. Load-more runs from the scroll listener this view sets on itself, guarded by
 * the loading and loadFull flags that onLoadComplete() and setResultSize() reset.
 */
package com.renraro.autolistview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and load-more: pulling the top row down past the header and
 * letting go calls {@link OnRefreshListener#onRefresh()}; scrolling to the last row calls
 * {@link OnLoadListener#onLoad()} unless all results are shown. The screen ends each with
 * onRefreshComplete() or onLoadComplete() and reports the result size with setResultSize().
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * These are the header states. REFRESHING blocks further pulls until onRefreshComplete()
     * brings the state back to NONE.
     */
    private static final int NONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    /** Results per page; a smaller result means the last page has come. */
    private int pageSize = 10;

    private LinearLayout header;
    private TextView headerTip;
    private int headerHeight;
    private TextView footerTip;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private int state = NONE;
    /**
     * This is the Y of the touch-down that armed the pull; the drag distance is measured from it.
     */
    private float startY;
    /**
     * True only from a touch-down taken while position 0 is the first visible item until the next
     * up or cancel.
     */
    private boolean pulling;
    /**
     * Set when onLoad() is called and cleared by onLoadComplete(), so the scroll listener starts
     * at most one load at a time.
     */
    private boolean loading;
    /**
     * Set by setResultSize() when the last result was empty or short. It blocks further onLoad()
     * calls until a full page is reported.
     */
    private boolean loadFull;
    /**
     * Last value from onScroll; 0 means the header row is at the top of the list.
     */
    private int firstVisibleItem;

    public AutoListView(Context context) {
        super(context);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // This is 14dp of vertical padding for both tips, converted to pixels for this screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerTip = tip(context, padding);
        header.addView(headerTip);
        // measure(0, 0) passes UNSPECIFIED specs, so the header reports its natural height before
        // any layout. That height is what the negative top padding has to hide.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        setHeaderPadding(-headerHeight);
        // The header is added with no data object and as not selectable.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerTip = tip(context, padding);
        footerTip.setText("正在加载…");
        footer.addView(footerTip);
        // The footer is always attached; only its text changes with the load state.
        addFooterView(footer, null, false);

        // The view listens to its own scrolling. A later setOnScrollListener call from outside
        // would replace this listener and stop load-more.
        setOnScrollListener(this);
    }

    private static TextView tip(Context context, int padding) {
        TextView tv = new TextView(context);
        tv.setPadding(0, padding, 0, padding);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * The screen must call this after a refresh. Otherwise the state stays REFRESHING, the header
     * stays open and new pulls are ignored.
     */
    public void onRefreshComplete() {
        state = NONE;
        refreshHeader();
    }

    public void onLoadComplete() {
        // Until this is called, no further onLoad() is triggered.
        loading = false;
    }

    /**
     * Sets the footer from the size of the results: none, fewer than a page (all shown), or a
     * full page (more may follow).
     */
    public void setResultSize(int resultSize) {
        // With pageSize 10: 0 results show the empty text and 7 results show the all-loaded text,
        // both marking the list full, while 10 results allow another load.
        if (resultSize == 0) {
            loadFull = true;
            footerTip.setText("暂无数据");
        } else if (resultSize < pageSize) {
            loadFull = true;
            footerTip.setText("已加载全部");
        } else {
            loadFull = false;
            footerTip.setText("正在加载…");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is armed only when the header row is the first visible item, that is,
                // when the list is scrolled to the top.
                if (firstVisibleItem == 0) {
                    pulling = true;
                    startY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                whilePulling(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released before passing the header height: the header is hidden again and no
                // refresh happens.
                if (state == PULL) {
                    state = NONE;
                    refreshHeader();
                } else if (state == RELEASE) {
                    state = REFRESHING;
                    refreshHeader();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
                pulling = false;
                break;
        }
        // The event still reaches ListView, so normal scrolling goes on during a pull.
        return super.onTouchEvent(ev);
    }

    private void whilePulling(MotionEvent ev) {
        // Moves are ignored when the touch did not start at the top or a refresh is running.
        if (!pulling || state == REFRESHING) {
            return;
        }
        // half the finger's way, so the header follows with some resistance
        int space = (int) ((ev.getY() - startY) / 2);
        // Dragging back up to the start point or above hides a header that had been shown.
        if (space <= 0) {
            if (state != NONE) {
                state = NONE;
                refreshHeader();
            }
            return;
        }
        // The drag is halved into space. With headerHeight 60, a 100px drag gives space 50, state
        // PULL and top padding -10; a 160px drag gives space 80, RELEASE and padding 20.
        state = space > headerHeight ? RELEASE : PULL;
        setHeaderPadding(space - headerHeight);
        headerTip.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
    }

    /**
     * Only NONE and REFRESHING change the header here; in PULL and RELEASE the padding and text
     * are set by whilePulling from the drag.
     */
    private void refreshHeader() {
        switch (state) {
            case NONE:
                setHeaderPadding(-headerHeight);
                headerTip.setText("下拉刷新");
                break;
            case REFRESHING:
                setHeaderPadding(0);
                headerTip.setText("正在刷新…");
                break;
            default:
                break;
        }
    }

    private void setHeaderPadding(int top) {
        // Only the top padding moves; the other three sides keep their current values.
        header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load starts only when scrolling has stopped with the last position visible. getCount()
        // includes the header and footer, so this means the footer is on screen.
        if (scrollState == SCROLL_STATE_IDLE && !loading && !loadFull && onLoadListener != null
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            loading = true;
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }
}
