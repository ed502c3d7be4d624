/*
 * ListView adapter for the coupons usable on an order. unusedlist supplies the rows, and
 * isselected holds the chosen coupon, whose first entry is compared by id with each row to pick
 * the checked or unchecked background. Each row also shows the discount, the coupon kind and its
 * expiry date.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.mycourse.domain.OrderUseabledCouponsBean;
import com.example.ixneren.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    /**
     * Both lists start empty, so getCount and the selection check work before any setter is
     * called; the setters replace the references and do not notify the list view.
     */
    private List<OrderUseabledCouponsBean.DataBean> unusedlist=new ArrayList<>();
    private List<OrderUseabledCouponsBean.DataBean> isselected=new ArrayList<>();
    private LayoutInflater inflater;
    Context context;

    public CouponAdapter(){}
    /**
     * The inflater that getView needs is created only by this constructor.
     */
    public CouponAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setUnusedlist(List<OrderUseabledCouponsBean.DataBean> unusedlist) {
        this.unusedlist = unusedlist;
    }

    public void setIsselected(List<OrderUseabledCouponsBean.DataBean> isselected) {
        this.isselected = isselected;
    }

    public void setList(List<OrderUseabledCouponsBean.DataBean> unusedlist,
                        List<OrderUseabledCouponsBean.DataBean> isselected){
        this.unusedlist=unusedlist;
        this.isselected=isselected;
    }

    @Override
    public int getCount() {
        return unusedlist == null ? 0 : unusedlist.size();
    }
    @Override
    public Object getItem(int i) {
        return unusedlist.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled row keeps its holder in the view tag; a background is set in every branch
        // below, so reused rows drop their previous mark.
        if (view == null) {
            view = inflater.inflate(R.layout.item_coupon, null);
            holder = new ViewHolder();
            holder.iv_ischecked= (ImageView) view.findViewById(R.id.iv_ischecked);
            holder.tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //放置信息
        OrderUseabledCouponsBean.DataBean dataBean = unusedlist.get(i);
        holder.tv_discount.setText(dataBean.getDiscount());
        // expire_time holds seconds since the epoch; it is multiplied by 1000 for milliseconds and
        // formatted as a year-month-day date in the default time zone, followed by the expiry
        // suffix.
        holder.tv_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(dataBean.getExpire_time()) * 1000)) + "到期");

        //1为抵扣券，其余为满减券
        if ("1".equals(dataBean.getType())) {
            holder.tv_type.setText("抵扣券");
        } else {
            holder.tv_type.setText("满减券");
        }
        // Only the first element of isselected is compared, so at most one id is treated as
        // chosen; a selection with id 7 marks only rows whose id is 7.
        if(isselected.size() == 0){
            //未选择任何优惠券（第一次进入该页面），设置未选中背景
            holder.iv_ischecked.setBackgroundResource(R.drawable.coupon_nocheck_mark);
        }else{
            //已经选择了某优惠券
            String selectedid = isselected.get(0).getId(); //被选中的优惠券id
            String currentid = unusedlist.get(i).getId(); //当前循环中其余优惠券Id
            if(selectedid.equals(currentid)){
                //循环到的是被选中的，设置选中背景
                holder.iv_ischecked.setBackgroundResource(R.drawable.coupon_selected_bg);
            }else{
                //循环到的不是被选中的，设置未选中背景
                holder.iv_ischecked.setBackgroundResource(R.drawable.coupon_nocheck_mark);
            }
        }

        return view;
    }


    public static class ViewHolder {
        ImageView iv_ischecked;
        TextView tv_discount;
        TextView tv_type;
        TextView tv_time;
    }
}
