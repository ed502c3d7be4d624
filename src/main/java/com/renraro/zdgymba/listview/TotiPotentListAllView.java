package com.renraro.zdgymba.listview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * A {@link TotiPotentListView} that loads all pages in turn: after each page that brought rows it
 * asks for the next, until one comes back empty.
 */
public class TotiPotentListAllView extends TotiPotentListView {

    public TotiPotentListAllView(Context context) {
        super(context);
    }

    public TotiPotentListAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TotiPotentListAllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onPageLoaded(int page, List<Object> list) {
        // A null or empty page ends the chain. Each load cancels the task before it, so only one
        // page is requested at a time.
        if (list != null && !list.isEmpty()) {
            load(page + 1);
        }
    }
}
