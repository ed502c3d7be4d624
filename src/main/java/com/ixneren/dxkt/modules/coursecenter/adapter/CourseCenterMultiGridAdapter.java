/*
 * Binds MultipleBean.Course entries to grid cells that show a Picasso-loaded picture, a title and
 * a price. getView inflates item_coursecenter_gridview only when no recycled view is offered. It
 * keeps the three child views in a ViewHolder tagged on the cell and fills them from the course at
 * that position.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.renraro.version.bean.MultipleBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CourseCenterMultiGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<MultipleBean.Course> mList;
    private String Tag = "CourseCenterGridViewAdapter";

    public CourseCenterMultiGridAdapter(Context context, List<MultipleBean.Course> data) {
        this.mContext = context;
        this.mList = data;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultipleBean.Course course = mList.get(position);
        ViewHolder holder;
        // A recycled cell already carries its ViewHolder, so inflation, the view lookups and the
        // FIT_XY scale type happen once per cell view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_coursecenter_gridview, null);
            holder.courseImage = (ImageView) convertView.findViewById(R.id.iv_coursecenter_gridview);
            holder.courseTitle = (TextView) convertView.findViewById(R.id.tv_coursegridview_title);
            holder.coursePrice = (TextView) convertView.findViewById(R.id.tv_coursegridview_price);
            holder.courseImage.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String imageURL = course.getMiddle_img();
        // The URL tag and the fixed drawable are set before the Picasso request starts. Picasso
        // then shows list_image_default while loading and again if loading fails.
        holder.courseImage.setTag(imageURL);
        holder.courseImage.setImageResource(R.drawable.photo_bg_circle);
        Picasso.with(mContext).load(mList.get(position).getMiddle_img())
                .placeholder(R.drawable.list_image_default)
                .error(R.drawable.list_image_default)
                .into(holder.courseImage);

        String title = course.getVideo_title();
        String price;
        // Only the exact text "0.00" is shown as free; "0" falls to the else branch and shows "¥
        // 0".
        if (mList.get(position).getT_price().equals("0.00")) {
            price = "免费";
        } else {
            // The int cast drops the fraction, so "19.90" shows "¥ 19"; non-numeric text makes
            // parseFloat throw NumberFormatException.
            price = "¥ " + (int) Float.parseFloat(mList.get(position).getT_price());
        }

        try {
            holder.courseTitle.setText(title);
            holder.coursePrice.setText(price);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView courseImage;
        public TextView courseTitle, coursePrice;
    }
}
