/*
 * A PopupWindow wraps a ListView with no dividers, whose adapter reads the menu's items list and
 * checkedPosition field. The constructor builds and styles the window and wires the row click.
 * addItems fills the list afterwards. A pick stores checkedPosition first so the adapter repaints
 * colours from the new value, then closes the window, and calls the listener last.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ixneren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu of the players (definition, subtitles): a list of items on the given background,
 * the checked item in the theme colour. Picking an item checks it, closes the menu and tells the
 * listener its position.
 */
public class PopMenu extends PopupWindow {

    private final Context context;
    private final List<String> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    /**
     * Starts at the constructor's value and is not checked against the item count, so an index
     * outside the list highlights no row.
     */
    private int checkedPosition;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * resid is a drawable resource for the background; height goes straight to setHeight, while
     * the width wraps the widest row.
     */
    public PopMenu(Context context, int resid, int checkedPosition, int height) {
        super(context);
        this.context = context;
        this.checkedPosition = checkedPosition;

        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before notifyDataSetChanged so getView repaints with the new pick; the
                // listener only runs after dismiss.
                PopMenu.this.checkedPosition = position;
                adapter.notifyDataSetChanged();
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        setContentView(listView);
        setBackgroundDrawable(ContextCompat.getDrawable(context, resid));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(height);
        // Focusable together with outside-touchable lets a touch outside the list close the
        // window.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Appends to earlier items, keeps duplicates, and refreshes the list even while it is showing.
     */
    public void addItems(String[] newItems) {
        for (String item : newItems) {
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already has its padding, gravity and size, so only new rows get them;
            // text and colour are set every time because a reused row may still show another
            // position.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(context);
                // 12dp in pixels for this screen: 12dp at the sides, half of it (6dp) above and
                // below.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            textView.setText(items.get(position));
            textView.setTextColor(position == checkedPosition
                    ? ContextCompat.getColor(context, R.color.theme) : Color.WHITE);
            return textView;
        }
    }
}
