/*
 * Backs a list of first-level categories taken from a list owned by the caller. Rows are built by
 * the nested MenuRows helper, which MenuChildAdapter and MenuFormatAdapter reuse. The selected
 * index starts at 0 and only setSelectedPosition changes it. That method doesn't refresh the list,
 * so the caller must call notifyDataSetChanged for the highlight to move.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ixneren.R;
import com.renraro.version.bean.MenuAllCourseItem;

import java.util.List;

/**
 * First-level course categories of the course centre's menu. The selected category is drawn on a
 * white row in the theme colour.
 */
public class MenuAllCourseAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list itself is held, not a copy, so later changes to it show after the next
     * notifyDataSetChanged. A null list is allowed and reads as empty.
     */
    private final List<MenuAllCourseItem> list;
    /**
     * Not checked against the list size; if the index is out of range, no row matches and nothing
     * is highlighted.
     */
    private int selectedPosition = 0;

    public MenuAllCourseAdapter(Context context, List<MenuAllCourseItem> list) {
        this.context = context;
        this.list = list;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old colours, which is why both branches below set both
        // background and text colour.
        TextView textView = MenuRows.row(context, convertView);
        textView.setText(list.get(position).getClass_name());
        if (position == selectedPosition) {
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(ContextCompat.getColor(context, R.color.theme));
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_33));
        }
        return textView;
    }

    /**
     * The plain text row the three menu adapters share.
     */
    static class MenuRows {
        /**
         * Returns convertView when it is a TextView, otherwise builds a new row with 44dp height,
         * 16dp side padding and 14sp single-line text. The int cast truncates; at density 2.0 the
         * height is 88 px and the padding 32 px.
         */
        static TextView row(Context context, View convertView) {
            if (convertView instanceof TextView) {
                return (TextView) convertView;
            }
            TextView textView = new TextView(context);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(padding, 0, padding, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The default colour is set only when a row is created, so any adapter that changes it
            // must set it again on every bind, as getView does.
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_33));
            textView.setSingleLine(true);
            return textView;
        }
    }
}
