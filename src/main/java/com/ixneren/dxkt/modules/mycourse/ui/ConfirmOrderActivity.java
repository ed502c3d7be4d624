/*
 * Builds one order from static state left by the course detail and section picker screens, shows
 * it, and then drives order creation and payment through server calls. initOrder decides what is
 * bought and the list price. After the views are set, addresses (books only) and usable coupons
 * load in the background and update the total. Submitting creates the order once and stores its
 * rechargeid; after that the same button only reopens the pay choice, and a book order first gets
 * its address attached. A zero server price completes the purchase at once; other prices go
 * through Alipay, WeChat or UnionPay.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.callback.PostUnionResultCallback;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.domain.OrderUseabledCouponsBean;
import com.ixneren.dxkt.modules.mycourse.domain.PayAddressBean;
import com.ixneren.dxkt.modules.personal.adapter.CouponAdapter;
import com.ixneren.dxkt.modules.personal.ui.UpdataAddressActivity;
import com.example.ixneren.R;
import com.renraro.version.bean.SelectCourseBean;
import com.renraro.version.ixneren.CacheActivity;
import com.renraro.version.ixneren.pay.DoAlipayActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单：所选小节（extra "onebuy" 单节、"frommulti" 多节，或整课/全部剩余小节，都在
 * MultiCourseBuyActivity.selectedJieIds 中），或课程详情页当前的套餐、图书、线下课、直播课。
 * 显示商品和价格、图书的收货地址、可用优惠券；提交后创建订单，0元订单直接完成，
 * 其余订单选择支付方式去支付，是否已支付以服务器为准。
 */
public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Request code for the address edit screen; any result with this code reloads the address
     * list.
     */
    private static final int REQUEST_ADDRESS = 1;
    private static final String WX_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    /**
     * Pay type strings sent to getTNcode2; the UnionPay one is also posted together with the
     * plugin's result.
     */
    private static final String PAY_TYPE_WEIXIN = "android_weixin";
    private static final String PAY_TYPE_UNIONPAY = "android_unionpay";

    private String uid;
    /**
     * True when opened from the multi-section page, which then keeps
     * MultiCourseBuyActivity.selectedJieIds after this screen closes.
     */
    private boolean fromMulti;
    /**
     * sectionOrder puts section ids in the order's course array, and isAlbum puts goodsId in its
     * album array; in any other case goodsId goes in course.
     */
    private boolean sectionOrder;
    private boolean isAlbum;
    private boolean needAddress;
    private List<SelectCourseBean> sections = new ArrayList<>();
    private String goodsId;
    private String title;
    /**
     * Sent as course_type to the pay code request and to Alipay; only a package order changes it
     * to album.
     */
    private String courseType = "video";
    private String category;
    /**
     * List price before coupons, used for display and for the coupon query; once the order exists,
     * the amount to pay comes from the server's payPrice instead.
     */
    private double totalPrice;

    private List<OrderUseabledCouponsBean.DataBean> usableCoupons = new ArrayList<>();
    private List<OrderUseabledCouponsBean.DataBean> selectedCoupons = new ArrayList<>();
    private List<PayAddressBean.DataBean> addresses = new ArrayList<>();
    private PayAddressBean.DataBean selectedAddress;

    /**
     * Null until createOrder succeeds. While it is null the order can still change; once it is
     * set, the coupon is locked and submit goes straight to payment.
     */
    private String rechargeid;
    /**
     * Integer price from the create reply; 0 means no payment step is needed.
     */
    private int payPrice;
    /**
     * Kept between starting the UnionPay plugin and posting its result in onActivityResult.
     */
    private String tn;

    private TextView tvConsignee;
    private TextView tvAddress;
    private TextView tvEditAddress;
    private TextView tvCoupon;
    private EditText etCouponCode;
    private TextView tvTotal;
    private TextView tvSubmit;

    // 银联支付结果提交服务器后的答复：只有服务器确认已支付才算购买成功
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PostUnionResultCallback.POST_OK:
                    buySucceeded();
                    break;
                // On failure rechargeid stays set, so tapping submit again offers the pay choice
                // for the same order.
                case PostUnionResultCallback.POST_FAIL:
                    ToastUtil.showShort("未能确认支付结果，订单尚未支付");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        initToolbar("确认订单");
        // Registered so that buySucceeded can close this screen together with the other activities
        // held by CacheActivity.
        CacheActivity.addActivity(this);
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        initOrder();
        // A section order with nothing to buy closes at once, before any view or request is set
        // up; for example, onebuy with an empty selectedJieIds.
        if (sectionOrder && sections.isEmpty()) {
            ToastUtil.showShort("没有需要购买的章节");
            finish();
            return;
        }
        initView();
        if (needAddress) {
            getAddressData();
        }
        // An empty code only asks for the coupons usable on this order, and getCouponData then
        // keeps the current selection.
        getCouponData("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CacheActivity.finishSingleActivity(this);
        // 多节购买页自己管理所选小节；其他入口放进去的小节到此用完
        if (!fromMulti) {
            MultiCourseBuyActivity.selectedJieIds.clear();
        }
    }

    /**
     * 确定买什么、价格多少（价格以服务器创建订单时的答复为准）
     */
    private void initOrder() {
        // Only the exact extra "yes" turns either mode on; a missing extra gives false.
        boolean oneBuy = "yes".equals(getIntent().getStringExtra("onebuy"));
        fromMulti = "yes".equals(getIntent().getStringExtra("frommulti"));
        List<SelectCourseBean> selected = MultiCourseBuyActivity.selectedJieIds;
        int type = CourseVideoCourseDetailActivity.type;
        goodsId = CourseVideoCourseDetailActivity.vid;
        // && binds tighter than ||, so this reads: onebuy, or frommulti, or KCTYPE "1" together
        // with a non-empty selection. Anything else buys the whole item shown on the detail
        // screen.
        if (oneBuy || fromMulti || "1".equals(Constants.KCTYPE) && !selected.isEmpty()) {
            sectionOrder = true;
            category = "1";
            title = CourseVideoCourseDetailActivity.course_title;
            if (oneBuy) {
                if (!selected.isEmpty()) {
                    // A single-section purchase takes only the last entry of the shared list.
                    sections.add(selected.get(selected.size() - 1));
                }
            } else {
                sections.addAll(selected);
            }
            if (oneBuy || fromMulti) {
                // Per-section pricing: for example, unitPrice "9.9" with 3 sections gives 29.7. A
                // whole-course purchase uses t_price when can_buy_section is 0, and remain_price
                // otherwise.
                totalPrice = parsePrice(CourseVideoCourseDetailActivity.unitPrice) * sections.size();
            } else if (CourseVideoCourseDetailActivity.can_buy_section == 0) {
                totalPrice = parsePrice(CourseVideoCourseDetailActivity.t_price);
            } else {
                totalPrice = parsePrice(CourseVideoCourseDetailActivity.remain_price);
            }
        } else {
            // category carries the detail screen's type as text (the fixed "1" for section orders)
            // and is sent with the coupon query.
            category = "" + type;
            title = CourseVideoCourseDetailActivity.title;
            totalPrice = parsePrice(CourseVideoCourseDetailActivity.t_price);
            isAlbum = type == CourseVideoCourseDetailActivity.PACKAGE;
            needAddress = type == CourseVideoCourseDetailActivity.BOOK;
            if (isAlbum) {
                courseType = "album";
            }
        }
    }

    private void initView() {
        tvConsignee = (TextView) findViewById(R.id.tv_order_consignee);
        tvAddress = (TextView) findViewById(R.id.tv_order_address);
        tvEditAddress = (TextView) findViewById(R.id.tv_order_edit_address);
        tvCoupon = (TextView) findViewById(R.id.tv_order_coupon);
        etCouponCode = (EditText) findViewById(R.id.et_order_coupon_code);
        tvTotal = (TextView) findViewById(R.id.tv_order_total);
        tvSubmit = (TextView) findViewById(R.id.tv_order_submit);

        ((TextView) findViewById(R.id.tv_order_title)).setText(title);
        ImageLoader.load(this, CourseVideoCourseDetailActivity.imageurl, (ImageView) findViewById(R.id.iv_order_image));
        LinearLayout llSections = (LinearLayout) findViewById(R.id.ll_order_sections);
        int padding = DensityUtil.dip2px(this, 8);
        for (SelectCourseBean section : sections) {
            TextView tv = new TextView(this);
            tv.setPadding(0, padding, 0, padding);
            tv.setTextSize(14);
            tv.setTextColor(0xff666666);
            // Each chosen section becomes one plain TextView showing its group_child, its name and
            // its duration in brackets.
            tv.setText(section.getGroup_child() + " " + section.getChildName() + "  [" + section.getChildDuration() + "]");
            llSections.addView(tv);
        }
        View llAddress = findViewById(R.id.ll_order_address);
        llAddress.setVisibility(needAddress ? View.VISIBLE : View.GONE);
        // The activity itself is the click listener for all five views, and onClick below
        // dispatches on the view id.
        llAddress.setOnClickListener(this);
        tvEditAddress.setOnClickListener(this);
        findViewById(R.id.ll_order_coupon).setOnClickListener(this);
        findViewById(R.id.tv_order_exchange).setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Runs before any coupon data arrives, so the total first shows the list price and "no
        // coupons".
        showCoupon();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_address:
                chooseAddress();
                break;
            case R.id.tv_order_edit_address:
                editAddress(selectedAddress);
                break;
            case R.id.ll_order_coupon:
                chooseCoupon();
                break;
            case R.id.tv_order_exchange:
                String code = etCouponCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShort("请输入优惠码");
                } else {
                    getCouponData(code);
                }
                break;
            case R.id.tv_order_submit:
                // 订单已创建时不再重复下单，直接去支付
                if (rechargeid != null) {
                    showPayChoice();
                } else if (needAddress && selectedAddress == null) {
                    ToastUtil.showShort("请添加收货地址");
                } else {
                    createOrder();
                }
                break;
        }
    }

    // ---------------------------------------------------------------- 收货地址（图书）

    private void getAddressData() {
        RetrofitSingleton.getInstance().getsApiService()
                .getAddress(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payAddressBean -> {
                    // A null list becomes empty, so chooseAddress then goes straight to adding a
                    // new address.
                    addresses = payAddressBean.getData() == null ? new ArrayList<PayAddressBean.DataBean>() : payAddressBean.getData();
                    // 先用上次选的，再用默认地址，再用第一个
                    selectedAddress = null;
                    // The default address is only considered when no address has the saved id, and
                    // then the first default wins. If several addresses had the saved id, the last
                    // one would win.
                    for (PayAddressBean.DataBean address : addresses) {
                        if (address.getId().equals(Constants.ADDRESS_ID)) {
                            selectedAddress = address;
                        }
                    }
                    for (PayAddressBean.DataBean address : addresses) {
                        if (selectedAddress == null && "1".equals(address.getIs_default())) {
                            selectedAddress = address;
                        }
                    }
                    // With no match and no default, the first address is used. An empty list
                    // leaves nothing selected, and showAddress asks the user to add an address.
                    if (selectedAddress == null && !addresses.isEmpty()) {
                        selectedAddress = addresses.get(0);
                    }
                    showAddress();
                }, throwable -> ToastUtil.showShort("收货地址加载失败"));
    }

    private void showAddress() {
        if (selectedAddress == null) {
            tvConsignee.setText("");
            tvAddress.setText("请添加收货地址");
            tvEditAddress.setVisibility(View.GONE);
        } else {
            // Saving the id here makes the next load of this screen pick the same address first.
            Constants.ADDRESS_ID = selectedAddress.getId();
            tvConsignee.setText(selectedAddress.getConsignee() + "  " + selectedAddress.getMobile());
            tvAddress.setText(addressText(selectedAddress));
            tvEditAddress.setVisibility(View.VISIBLE);
        }
    }

    private String addressText(PayAddressBean.DataBean address) {
        // Plain concatenation with no separators: the province, city and area names followed by
        // the street line.
        return address.getProvince_name() + address.getCity_name() + address.getArea_name() + address.getAddress();
    }

    /**
     * 在已有地址中选一个（设为默认地址），或新增地址
     */
    private void chooseAddress() {
        if (addresses.isEmpty()) {
            editAddress(null);
            return;
        }
        String[] items = new String[addresses.size()];
        for (int i = 0; i < addresses.size(); i++) {
            PayAddressBean.DataBean address = addresses.get(i);
            items[i] = address.getConsignee() + "  " + address.getMobile() + "\n" + addressText(address);
        }
        new AlertDialog.Builder(this)
                .setTitle("选择收货地址")
                .setItems(items, (dialog, which) -> setDefaultAddress(addresses.get(which)))
                .setPositiveButton("新增地址", (dialog, which) -> editAddress(null))
                .setNegativeButton("取消", null)
                .show();
    }

    private void setDefaultAddress(PayAddressBean.DataBean address) {
        RetrofitSingleton.getInstance().getsApiService()
                .getDefaultAddress(uid, address.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        selectedAddress = address;
                        showAddress();
                        // If the order already exists, the new address is also attached to it,
                        // with no step after that.
                        if (rechargeid != null) {
                            attachAddress(null);
                        }
                    } else {
                        ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    }
                }, throwable -> ToastUtil.showShort("设置收货地址失败"));
    }

    /**
     * 修改地址，address 为 null 时新增；地区传的是地区id，修改页不重新选地区时原样保存
     */
    private void editAddress(PayAddressBean.DataBean address) {
        Intent intent = new Intent(this, UpdataAddressActivity.class);
        intent.putExtra("shouhuoren", address == null ? "" : address.getConsignee());
        intent.putExtra("mobile", address == null ? "" : address.getMobile());
        intent.putExtra("province", address == null ? "" : address.getProvince());
        intent.putExtra("city", address == null ? "" : address.getCity());
        intent.putExtra("area", address == null ? "" : address.getArea());
        intent.putExtra("address", address == null ? "" : address.getAddress());
        // isDefault is "1" only for an existing address flagged as default; a new address starts
        // as "0".
        intent.putExtra("isDefault", address != null && "1".equals(address.getIs_default()) ? "1" : "0");
        if (address != null) {
            intent.putExtra("address_id", address.getId());
        }
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    /**
     * 把选中的收货地址交给已创建的订单
     */
    private void attachAddress(Runnable next) {
        RetrofitSingleton.getInstance().getsApiService()
                .changeAddress(uid, selectedAddress.getId(), rechargeid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // A rejected or failed attach only shows a message; next runs in both cases,
                    // so the address step never blocks payment.
                    if (jsonObject.get("flag").getAsInt() != 1) {
                        ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    }
                    if (next != null) {
                        next.run();
                    }
                }, throwable -> {
                    ToastUtil.showShort("收货地址提交失败");
                    if (next != null) {
                        next.run();
                    }
                });
    }

    // ---------------------------------------------------------------- 优惠券

    /**
     * 本订单可用的优惠券；code 不为空时先兑换这个优惠码，并选中它
     */
    private void getCouponData(final String code) {
        RetrofitSingleton.getInstance().getsApiService()
                .getCoupons(uid, formatPrice(totalPrice), goodsId, category, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(couponsBean -> {
                    // A failed reply keeps the previous coupon lists; its message is only shown
                    // when the user typed a code.
                    if (couponsBean.getFlag() != 1) {
                        if (!TextUtils.isEmpty(code)) {
                            ToastUtil.showShort(couponsBean.getMsg());
                        }
                        return;
                    }
                    usableCoupons.clear();
                    if (couponsBean.getData() != null) {
                        for (OrderUseabledCouponsBean.DataBean coupon : couponsBean.getData()) {
                            // Only entries with is_do 1 are kept as usable.
                            if (coupon.getIs_do() == 1) {
                                usableCoupons.add(coupon);
                            }
                        }
                    }
                    // A typed code replaces any chosen coupon with the usable ones whose code
                    // matches, so a code that is not usable leaves no coupon selected.
                    if (!TextUtils.isEmpty(code)) {
                        selectedCoupons.clear();
                        for (OrderUseabledCouponsBean.DataBean coupon : usableCoupons) {
                            if (code.equals(coupon.getCode())) {
                                selectedCoupons.add(coupon);
                            }
                        }
                        if (selectedCoupons.isEmpty()) {
                            ToastUtil.showShort("该优惠券不能用于本订单");
                        }
                    }
                    showCoupon();
                }, throwable -> ToastUtil.showShort("优惠券加载失败"));
    }

    private void chooseCoupon() {
        // The coupon is part of the created order, so it cannot change once rechargeid is set.
        if (rechargeid != null) {
            ToastUtil.showShort("订单已提交，不能更换优惠券");
            return;
        }
        if (usableCoupons.isEmpty()) {
            ToastUtil.showShort("没有可用的优惠券");
            return;
        }
        ListView listView = new ListView(this);
        CouponAdapter couponAdapter = new CouponAdapter(this);
        couponAdapter.setList(usableCoupons, selectedCoupons);
        listView.setAdapter(couponAdapter);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("选择优惠券")
                .setView(listView)
                .setNegativeButton("不使用优惠券", (d, which) -> {
                    selectedCoupons.clear();
                    showCoupon();
                })
                .create();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Only one coupon is ever selected: tapping a row replaces the list with that single
            // entry.
            selectedCoupons.clear();
            selectedCoupons.add(usableCoupons.get(position));
            showCoupon();
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showCoupon() {
        if (!selectedCoupons.isEmpty()) {
            // Only the first selected coupon counts, both in this label and in the total.
            tvCoupon.setText("-¥" + selectedCoupons.get(0).getDiscount());
        } else if (usableCoupons.isEmpty()) {
            tvCoupon.setText("无可用优惠券");
        } else {
            tvCoupon.setText(usableCoupons.size() + "张可用");
        }
        double pay = totalPrice;
        if (!selectedCoupons.isEmpty()) {
            // The discount is subtracted and the result floored at 0: a total of 50 with discount
            // "60" shows 0.00, and a total of 29.7 with discount "10" shows 19.70.
            pay = Math.max(0, pay - parsePrice(selectedCoupons.get(0).getDiscount()));
        }
        tvTotal.setText("合计：¥" + formatPrice(pay));
    }

    // ---------------------------------------------------------------- 下单和支付

    private void createOrder() {
        String vids;
        try {
            JSONArray course = new JSONArray();
            JSONArray album = new JSONArray();
            JSONArray coupon = new JSONArray();
            // The order JSON always has course, album and coupon arrays; for example, a single
            // course gives goodsId in course, an empty album and an empty or one-code coupon.
            if (sectionOrder) {
                for (SelectCourseBean section : sections) {
                    course.put(section.getChildId());
                }
            } else if (isAlbum) {
                album.put(goodsId);
            } else {
                course.put(goodsId);
            }
            if (!selectedCoupons.isEmpty()) {
                coupon.put(selectedCoupons.get(0).getCode());
            }
            JSONObject obj = new JSONObject();
            obj.put("course", course);
            obj.put("album", album);
            obj.put("coupon", coupon);
            vids = obj.toString();
        } catch (JSONException e) {
            // A JSON error stops here silently, and no request is sent.
            return;
        }
        RetrofitSingleton.getInstance().getsApiService()
                .createOrderData(vids, uid, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderCreateBean -> {
                    if (orderCreateBean.getFlag() == 1) {
                        // rechargeid and the server's price are stored before any further step, so
                        // a repeated tap on submit goes to payment instead of creating a second
                        // order.
                        rechargeid = orderCreateBean.getData().getRechargeid();
                        payPrice = orderCreateBean.getData().getPrice();
                        tvSubmit.setText("去支付");
                        if (needAddress) {
                            // For books the address is attached first; afterOrderCreated runs once
                            // that call finishes, whether it succeeded or not.
                            attachAddress(this::afterOrderCreated);
                        } else {
                            afterOrderCreated();
                        }
                    } else {
                        ToastUtil.showShort(orderCreateBean.getMsg());
                        // Flag -2 also opens the login screen after the message.
                        if (orderCreateBean.getFlag() == -2) {
                            startActivity(new Intent(this, LoginActivity.class));
                        }
                    }
                }, throwable -> ToastUtil.showShort("下单失败，请检查网络"));
    }

    /**
     * 0元订单已经完成；其余订单待支付
     */
    private void afterOrderCreated() {
        // payPrice from the server decides this, not the displayed total; for a paid order the
        // total label switches to the amount due.
        if (payPrice == 0) {
            buySucceeded();
        } else {
            tvTotal.setText("应付：¥" + payPrice);
            showPayChoice();
        }
    }

    private void buySucceeded() {
        Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
        // 刷新购买的商品是否是已购买状态
        EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
        // 关闭选课、确认订单这一组页面
        CacheActivity.finishActivity();
    }

    private void showPayChoice() {
        new AlertDialog.Builder(this)
                .setTitle("应付金额：¥" + payPrice)
                .setItems(new String[]{"支付宝支付", "微信支付", "银联支付"}, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            payByAlipay();
                            break;
                        case 1:
                            payByWeixin();
                            break;
                        case 2:
                            payByUnionpay();
                            break;
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void payByAlipay() {
        // Alipay runs in DoAlipayActivity, which receives the order id, the price as text, the
        // type and the title; this screen does not wait for a result from it.
        Intent intent = new Intent(this, DoAlipayActivity.class);
        intent.putExtra("vid", goodsId);
        intent.putExtra("course_type", courseType);
        intent.putExtra("rechargeid", rechargeid);
        intent.putExtra("price", "" + payPrice);
        intent.putExtra("course_title", title);
        startActivity(intent);
    }

    /**
     * 微信支付：结果由微信回到 WXPayEntryActivity，它按保存的订单号向服务器查询
     */
    private void payByWeixin() {
        final IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        // Without the WeChat app installed, nothing is saved or requested.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort("没有安装微信，无法使用微信支付");
            return;
        }
        api.registerApp(WX_APP_ID);
        // commit() writes synchronously, so the order id is stored before WeChat is opened.
        preferences.edit().putString("rechargeid", rechargeid).commit();
        getPayCode(PAY_TYPE_WEIXIN, data -> {
            PayReq req = new PayReq();
            req.appId = WX_APP_ID;
            req.partnerId = jsonString(data, "partnerid");
            req.prepayId = jsonString(data, "prepayid");
            req.nonceStr = jsonString(data, "noncestr");
            req.timeStamp = jsonString(data, "timestamp");
            // packageValue is the fixed value WeChat pay expects; the other fields come from the
            // server's data, and missing ones become empty strings.
            req.packageValue = "Sign=WXPay";
            req.sign = jsonString(data, "sign");
            api.sendReq(req);
        });
    }

    /**
     * 银联支付：用服务器给的交易号启动银联支付控件，结果在 onActivityResult 中
     */
    private void payByUnionpay() {
        getPayCode(PAY_TYPE_UNIONPAY, data -> {
            tn = jsonString(data, "tn");
            // Only PLUGIN_NOT_FOUND is handled here; a started payment reports back through
            // onActivityResult.
            if (UPPayAssistEx.startPay(this, null, null, tn, "00") == UPPayAssistEx.PLUGIN_NOT_FOUND) {
                new AlertDialog.Builder(this)
                        .setTitle("无法使用银联支付")
                        .setMessage("没有找到银联支付控件，订单尚未支付。")
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * 向服务器取本订单的支付信息，flag 为 1 时把 data 交给 onData
     */
    private void getPayCode(String payType, Consumer<JsonObject> onData) {
        // The user's token is read from preferences on each call. Errors and flags other than 1
        // only show a toast, so onData runs only on success.
        RetrofitSingleton.getInstance().getsApiService()
                .getTNcode2(rechargeid, uid, courseType, payType, SharedPreferenceUtil.getInstance().getUser().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        onData.accept(jsonObject.getAsJsonObject("data"));
                    } else {
                        ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    }
                }, throwable -> ToastUtil.showShort("获取支付信息失败，请检查网络"));
    }

    private static String jsonString(JsonObject data, String key) {
        // Missing values and JSON null both become "", so the pay requests get empty fields
        // instead of a crash.
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the address screen, saved or cancelled, reloads the list.
        if (requestCode == REQUEST_ADDRESS) {
            getAddressData();
        } else if (data != null && data.getStringExtra("pay_result") != null) {
            String payResult = data.getStringExtra("pay_result");
            if ("success".equalsIgnoreCase(payResult)) {
                // 控件报告成功后交给服务器核对
                RetrofitSingleton.getInstance().getsApiService()
                        .postUnionResult(tn, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), rechargeid,
                                payResult, data.getStringExtra("result_data"), PAY_TYPE_UNIONPAY, uid)
                        .enqueue(new PostUnionResultCallback(handler));
            } else if ("fail".equalsIgnoreCase(payResult)) {
                // Fail and cancel only show a toast; the order and rechargeid stay, so payment can
                // be tried again.
                ToastUtil.showShort("支付失败");
            } else if ("cancel".equalsIgnoreCase(payResult)) {
                ToastUtil.showShort("已取消支付");
            }
        }
    }

    private static double parsePrice(String price) {
        try {
            // Null and non-numeric text both give 0; for example, a missing t_price makes the list
            // price 0.
            return Double.parseDouble(price);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    private static String formatPrice(double price) {
        // Always two decimals with at least one integer digit, using the default locale's
        // separator: 29.7 becomes "29.70" and 0.5 becomes "0.50".
        return new DecimalFormat("######0.00").format(price);
    }
}
