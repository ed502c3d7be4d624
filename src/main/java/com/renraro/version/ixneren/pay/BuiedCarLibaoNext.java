/*
 * Shows a package order summary from the extras and, on submit, creates an order on the server. A
 * free order completes here; otherwise control passes to DoAlipayActivity. rechargeid and payPrice
 * are shared between createOrder and goPay. They stay null until the server accepts an order with
 * a non-zero price, after which further submits skip createOrder and reuse that order. A free
 * order posts an EventRefreshBuyCourse so listening screens such as LibaoIntroduce reload their
 * purchase state, then the screen closes.
 */
package com.renraro.version.ixneren.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.example.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认套餐订单（extras "album_title"、"album_intro"、"price"、"aid"）：提交后创建订单，
 * 0元订单直接完成，其余转去支付
 */
public class BuiedCarLibaoNext extends BaseActivity {

    private String albumTitle;
    private String aid;
    /**
     * Null means no order exists yet; it is set only from a successful reply with a non-zero
     * price.
     */
    private String rechargeid;
    /**
     * Text form of the price the server returned for the created order, not the "price" extra;
     * this is what the payment screen receives.
     */
    private String payPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buied_car_libao_next);
        initToolbar("确认订单");
        albumTitle = getIntent().getStringExtra("album_title");
        aid = getIntent().getStringExtra("aid");
        ((TextView) findViewById(R.id.tv_album_title)).setText(albumTitle);
        ((TextView) findViewById(R.id.tv_album_intro)).setText(getIntent().getStringExtra("album_intro"));
        ((TextView) findViewById(R.id.tv_album_price)).setText("合计：¥" + getIntent().getStringExtra("price"));
        findViewById(R.id.tv_album_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_album_submit) {
            // 订单已创建时不再重复下单，直接去支付
            if (rechargeid != null) {
                goPay();
            } else {
                createOrder();
            }
        }
    }

    private void createOrder() {
        String vids;
        try {
            // The body names only this package under album, with empty course and coupon arrays;
            // aid "12" gives {"course":[],"album":["12"],"coupon":[]}.
            JSONObject obj = new JSONObject();
            obj.put("course", new JSONArray());
            obj.put("album", new JSONArray().put(aid));
            obj.put("coupon", new JSONArray());
            vids = obj.toString();
        } catch (JSONException e) {
            return;
        }
        RetrofitSingleton.getInstance().getsApiService()
                .createOrderData(vids, SharedPreferenceUtil.getInstance().getUser().getUidString(), "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderCreateBean -> {
                    // flag 1 means the order was accepted. A price of 0 means nothing is left to
                    // pay, so the purchase finishes without the payment screen.
                    if (orderCreateBean.getFlag() == 1) {
                        if (orderCreateBean.getData().getPrice() == 0) {
                            Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                            finish();
                        } else {
                            // Storing rechargeid before goPay makes a later submit reuse this
                            // order instead of creating a second one.
                            rechargeid = orderCreateBean.getData().getRechargeid();
                            payPrice = "" + orderCreateBean.getData().getPrice();
                            goPay();
                        }
                    } else {
                        // Any other flag shows the server's message, and -2 additionally opens
                        // LoginActivity.
                        ToastUtil.showShort(orderCreateBean.getMsg());
                        if (orderCreateBean.getFlag() == -2) {
                            startActivity(new Intent(this, LoginActivity.class));
                        }
                    }
                }, throwable -> ToastUtil.showShort("下单失败，请检查网络"));
    }

    private void goPay() {
        // Passes aid as vid with course_type "album" to mark a package purchase. rechargeid and
        // payPrice come from the created order.
        Intent intent = new Intent(this, DoAlipayActivity.class);
        intent.putExtra("vid", aid);
        intent.putExtra("course_type", "album");
        intent.putExtra("rechargeid", rechargeid);
        intent.putExtra("price", payPrice);
        intent.putExtra("course_title", albumTitle);
        startActivity(intent);
    }
}
