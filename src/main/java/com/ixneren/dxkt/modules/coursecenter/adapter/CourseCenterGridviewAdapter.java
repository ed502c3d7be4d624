/*
 * Feeds a GridView of period courses, where each cell shows a 400x300 cover, a title and a
 * whole-yuan price or a free label. Cells reuse cached child views through a ViewHolder kept in
 * the view's tag.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.renraro.version.bean.PeroidBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CourseCenterGridviewAdapter extends BaseAdapter {
    private Context mContext;
    private List<PeroidBean.Course> mList;
    private String Tag = "CourseCenterGridViewAdapter";

    public CourseCenterGridviewAdapter(Context context, List<PeroidBean.Course> mlist) {
        this.mContext = context;
        // The caller's list is kept by reference, so later changes to it show up once the grid is
        // refreshed.
        this.mList = mlist;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_coursecenter_gridview, null);
            holder.courseImage = (ImageView) view.findViewById(R.id.iv_coursecenter_gridview);
            holder.courseTitle = (TextView) view.findViewById(R.id.tv_coursegridview_title);
            holder.coursePrice = (TextView) view.findViewById(R.id.tv_coursegridview_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The placeholder covers the load, and the error image replaces a failed one.
        Picasso.with(mContext).load(mList.get(i).getImage_url())

                .resize(400, 300)
                .error(R.drawable.ad_default)
                .placeholder(R.drawable.ad_default)
                .into(holder.courseImage);
        String title = mList.get(i).getTitle();
        String price = mList.get(i).getT_price();
        // Only the exact string "0.00" shows as free. Any other price is parsed and cut to whole
        // yuan, so "99.90" becomes "￥ 99". Text that does not parse throws NumberFormatException
        // before the try.
        if ("0.00".equals(price)) {
            price = "免费";
        } else {
            price = "￥ " + (int) Float.parseFloat(mList.get(i).getT_price());
        }
        try {
            holder.courseTitle.setText(title);
            holder.coursePrice.setText(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    class ViewHolder {
        ImageView courseImage;
        TextView courseTitle;
        TextView coursePrice;
    }
}
