/*
 * Loads the coupons for the cached uid from the API and shows them in a list, with links to a
 * rules web page and a history screen. initData reads the uid and fires the request. The success
 * callback parses the JSON with Gson, hands the list to MyUnuseCouponAdapter, attaches it and
 * stretches the list view when the list is long. Clicks on the back, rule and more views all go
 * through one ButterKnife handler.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.personal.adapter.MyUnuseCouponAdapter;
import com.ixneren.dxkt.modules.personal.domain.MyUnuseCoupon;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.lv_coupon)
    ListView lvCoupon;
    private String uid;

    private List<MyUnuseCoupon.DataBean> unusedlist = new ArrayList<>();
    private MyUnuseCouponAdapter adapter;


    @BindView(R.id.my_coupon_rule)
    LinearLayout llCouponRule;
    /**
     * Found by findViewById with the same id as lvCoupon, so both fields refer to one ListView.
     */
    private ListView lv_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initData() {
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        getRequest();
    }


    private void initView() {
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        // The adapter is created empty here and attached only when the response arrives, so the
        // list shows nothing until then.
        adapter = new MyUnuseCouponAdapter(this);
    }

    private void getRequest() {
        // The request runs on the IO scheduler and the callback on the main thread, where views
        // may be touched; the second argument is passed through as given.
        RetrofitSingleton.getInstance().getsApiService().getMyCoupon(uid, "1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(jsonObject -> {
                    Gson gson = new Gson();
                    MyUnuseCoupon mycouponBean = gson.fromJson(jsonObject, MyUnuseCoupon.class);
                    unusedlist = mycouponBean.getData();
                    adapter.setList(unusedlist);
                    lv_coupon.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Lists of more than three items get a fixed height of screen height minus 400
                    // pixels, e.g. 1920 - 400 = 1520; shorter lists keep the layout's height.
                    if (unusedlist.size() > 3) {
                        ViewGroup.LayoutParams params = lv_coupon.getLayoutParams();
                        params.height = Utils.getScreenHeight(MyCouponActivity.this) - 400;
                        lv_coupon.setLayoutParams(params);
                    }
                }, throwable -> {
                    // Errors are only printed, so a failed request leaves the list empty with no
                    // message to the user.
                    throwable.printStackTrace();
                });

    }





    @OnClick({R.id.iv_back, R.id.my_coupon_rule, R.id.tv_more})
    public void onViewClicked(View view) {
        Intent intent ;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.my_coupon_rule:
                // The page address is passed to ImageAdapterWebview under the url extra.
                intent = new Intent(this, ImageAdapterWebview.class);
                intent.putExtra("url", "http://www.edu-portal.example/baike/stale_dated_discount");
                startActivity(intent);
                break;
            case R.id.tv_more:
                Intent in = new Intent(this,CheckHistoryCouponActivity.class);
                startActivity(in);
                break;
        }
    }


}
