/*
 * A ListView adapter that binds each unused coupon to an item_coupon row. Row views are reused
 * through a ViewHolder. The expiry seconds are formatted as a date, and the type code is mapped to
 * a label. setList swaps the backing list but does not refresh the view itself.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.personal.domain.MyUnuseCoupon;
import com.example.ixneren.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's unused coupons in "my coupons": amount, kind and expiry date of each, in the coupon
 * row layout (without its selection mark).
 */
public class MyUnuseCouponAdapter extends BaseAdapter {
    private List<MyUnuseCoupon.DataBean> list = new ArrayList<>();
    private LayoutInflater inflater;

    public MyUnuseCouponAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<MyUnuseCoupon.DataBean> list) {
        // The list is not copied; null is allowed and makes getCount return 0.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The first use of a row inflates it and tags it with a holder; recycled rows reuse their
        // looked-up views.
        if (view == null) {
            view = inflater.inflate(R.layout.item_coupon, viewGroup, false);
            holder = new ViewHolder();
            holder.iv_ischecked = (ImageView) view.findViewById(R.id.iv_ischecked);
            holder.tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MyUnuseCoupon.DataBean dataBean = list.get(i);
        // nothing is picked in this list
        holder.iv_ischecked.setVisibility(View.GONE);
        holder.tv_discount.setText(dataBean.getDiscount());
        // expire_time is in seconds
        holder.tv_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(dataBean.getExpire_time()) * 1000)) + "到期");
        //1为抵扣券，其余为满减券
        if ("1".equals(dataBean.getType())) {
            holder.tv_type.setText("抵扣券");
        } else {
            holder.tv_type.setText("满减券");
        }
        return view;
    }

    static class ViewHolder {
        ImageView iv_ischecked;
        TextView tv_discount;
        TextView tv_type;
        TextView tv_time;
    }
}
