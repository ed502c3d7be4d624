/*
 * Shows the user's used and expired coupons in one list. Two getMyCoupon requests are
 * concatenated, so the status "2" results are parsed and appended before the status "3" ones. The
 * adapter starts empty and grows with each response. tv_empty is decided only once both requests
 * complete, or it shows a failure text on the first error.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.IxnerenApi;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.personal.adapter.MyExpireAndUsedCouponAdapter;
import com.ixneren.dxkt.modules.personal.domain.MyUsedCoupon;
import com.example.ixneren.R;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 历史优惠券：已使用(status "2")和已过期(status "3")的优惠券
 */
public class CheckHistoryCouponActivity extends BaseActivity {

    private MyExpireAndUsedCouponAdapter adapter;
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_history_coupon);
        initToolbar("历史优惠券");
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        RecyclerView rv_coupon = (RecyclerView) findViewById(R.id.rv_coupon);
        rv_coupon.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the screen can render before any reply arrives.
        adapter = new MyExpireAndUsedCouponAdapter(R.layout.item_history_coupon, new ArrayList<MyUsedCoupon.DataBean>());
        rv_coupon.setAdapter(adapter);
        getData();
    }

    private void getData() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        IxnerenApi api = RetrofitSingleton.getInstance().getsApiService();
        Gson gson = new Gson();
        // concat subscribes to the second request only after the first completes, which keeps used
        // coupons above expired ones. An error in either request ends the stream and skips the
        // completion callback, so items already added stay visible under the failure text.
        Observable.concat(api.getMyCoupon(uid, "2"), api.getMyCoupon(uid, "3"))
                .map(jsonObject -> gson.fromJson(jsonObject, MyUsedCoupon.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myUsedCoupon -> {
                    // A response with null data adds nothing, but the stream still moves on to the
                    // next status.
                    if (myUsedCoupon.getData() != null) {
                        adapter.addData(myUsedCoupon.getData());
                    }
                }, throwable -> {
                    tv_empty.setText("加载失败");
                    tv_empty.setVisibility(View.VISIBLE);
                }, () -> tv_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE));
    }
}
