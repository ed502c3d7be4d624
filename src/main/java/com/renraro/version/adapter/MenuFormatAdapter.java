/*
 * Lists course formats from a list owned by the caller as plain text rows, using
 * MenuAllCourseAdapter.MenuRows. It has no selection state, so rows keep the default look.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renraro.version.bean.CourseFormat;

import java.util.List;

/**
 * Course formats (all, online, live...) of the selected category in the course centre's menu.
 */
public class MenuFormatAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list itself is held, not a copy; edits to it appear after notifyDataSetChanged.
     */
    private final List<CourseFormat> list;

    public MenuFormatAdapter(Context context, List<CourseFormat> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so getItem and getView are not reached with it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when it is a TextView; otherwise MenuRows builds a new row.
        TextView textView = MenuAllCourseAdapter.MenuRows.row(context, convertView);
        textView.setText(list.get(position).getName());
        return textView;
    }
}
