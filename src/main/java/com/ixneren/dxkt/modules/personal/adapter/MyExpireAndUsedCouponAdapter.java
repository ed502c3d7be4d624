/*
 * Binds a used or expired coupon into its row: discount, expiry date, coupon kind, where it
 * applies, the minimum spend, and a stamp telling used from expired.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.personal.domain.MyUsedCoupon;
import com.example.ixneren.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyExpireAndUsedCouponAdapter extends BaseQuickAdapter<MyUsedCoupon.DataBean, BaseViewHolder> {

    public MyExpireAndUsedCouponAdapter(@LayoutRes int layoutResId, @Nullable List<MyUsedCoupon.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyUsedCoupon.DataBean item) {

        TextView  tvExpire = helper.getView(R.id.tv_expire);
        ImageView ivPassPic = helper.getView(R.id.pass_pic);
        TextView  tvDiscount = helper.getView(R.id.tv_discount);
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvUseCondition = helper.getView(R.id.tv_use_condition);
        TextView tvMinExpense = helper.getView(R.id.tv_min_expense);

        // The discount string is parsed as a double and truncated toward zero, so 20.50 shows as
        // 20.
        tvDiscount.setText(((int)(Double.parseDouble(item.getDiscount())))+"");
        // expire_time is in seconds, scaled by 1000 to the milliseconds that Date expects.
        tvExpire.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(item.getExpire_time()) * 1000)) + "到期");
        //1为抵扣券，其余为满减券
        if ("1".equals(item.getType())) {
            tvType.setText("抵扣券");
        } else {
            tvType.setText("满减券");
        }
        // application_type 0 to 3 means all items, courses only, goods only and packages only; any
        // other value sets no text here.
        if ("0".equals(item.getApplication_type())) {
            tvMinExpense.setText("全场使用");
        } else if ("1".equals(item.getApplication_type())) {
            tvMinExpense.setText("仅限课程使用");
        } else if ("2".equals(item.getApplication_type())) {
            tvMinExpense.setText("仅限商品使用");
        } else if("3".equals(item.getApplication_type())){
            tvMinExpense.setText("仅限套餐使用");
        }
        // A minimum of "0" means there is no threshold; otherwise a minimum of 50 reads 满50元可用.
        if("0".equals(item.getMin_expense())){
            tvUseCondition.setText("全场可用");
        }else {
            tvUseCondition.setText("满" + item.getMin_expense() + "元可用");
        }

        // is_use "2" shows the used stamp; every other value shows the expired stamp.
        if("2".equals(item.getIs_use())){//已使用
            ivPassPic.setBackgroundResource(R.drawable.passuse_d);
        }else{//已过期
            ivPassPic.setBackgroundResource(R.drawable.passdate_d);
        }


    }


}
