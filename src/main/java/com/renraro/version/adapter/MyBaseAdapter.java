package com.renraro.version.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters that page through server results: the rows are kept in alObjects and
 * each page is added with setList.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    /**
     * Never null from the start; each subclass decides whether setList appends to it or clears it.
     */
    protected List<Object> alObjects = new ArrayList<Object>();

    /**
     * Adds a page of rows; refreshes the list when the flag is set.
     */
    public abstract void setList(List<Object> list, boolean paramBoolean);
}
