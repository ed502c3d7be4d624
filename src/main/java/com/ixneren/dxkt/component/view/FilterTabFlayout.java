/*
 * Horizontal tab strip. setTitles rebuilds one TextView per title inside a single LinearLayout,
 * and the selection lives in currentTab, which updateTabStyles maps to text colours. Each tap goes
 * through setCurrentTab, which recolours the tabs, posts a scroll that centres the tab, and calls
 * the listener synchronously. setTitles resets the selection to 0 without calling the listener.
 */
package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ixneren.R;

/**
 * One row of filter tabs that scrolls sideways when the titles do not fit. The selected tab is
 * drawn in the theme colour; selecting a tab, by a tap or by setCurrentTab, tells the listener.
 */
public class FilterTabFlayout extends HorizontalScrollView {

    /**
     * This is the scroll view's only child. Every child inside it is a TextView made by setTitles,
     * which the cast in updateTabStyles depends on.
     */
    private final LinearLayout tabsContainer;
    private int currentTab = 0;
    private OnTabSelectListener listener;

    public FilterTabFlayout(Context context) {
        this(context, null);
    }

    public FilterTabFlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTabFlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Lets the container stretch to the scroll view's width when the tabs together are
        // narrower than it.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the tabs with one per title; the first tab starts selected.
     */
    public void setTitles(String[] titles) {
        tabsContainer.removeAllViews();
        // Converts 10dp to pixels, used as the left and right padding of every tab.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            // Final copy of the index for the click listener, because the loop variable is not
            // final and cannot be captured.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentTab = 0;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Selects the tab, scrolls it into view and tells the listener, also when it was already the
     * selected one.
     */
    public void setCurrentTab(int position) {
        // Out-of-range positions are ignored without notifying the listener. When there are no
        // tabs, every position is out of range.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        currentTab = position;
        updateTabStyles();
        final View tab = tabsContainer.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolls so the tab's centre meets the view's centre. A tab at left 400 with
                // width 100 in a 300-wide view gives 400 - (300 - 100) / 2 = 300. Tabs near the
                // start give a negative value, which is clamped to 0.
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
        });
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void updateTabStyles() {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.theme);
        int normalColor = ContextCompat.getColor(getContext(), R.color.color_33);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? selectedColor : normalColor);
        }
    }
}
