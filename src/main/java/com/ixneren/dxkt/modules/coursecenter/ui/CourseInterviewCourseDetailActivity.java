/*
 * Shows a course's introduction page in a WebView and lets the user either buy the course or enter
 * its live broadcast. An EventBus message carrying the purchase status, start and end times and
 * the live URL fills the public fields that both buttons read, and swaps the buy button for the
 * live button once the course is owned. Buying builds a nested vids JSON string and sends it
 * through RequestOrderInfoTask along with the handler, where an order reply either completes a
 * free purchase or opens the Alipay screen. A PAY_FINISH broadcast closes the activity.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.tasks.RequestOrderInfoTask;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.domain.SendLiveMessageEventBus;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.example.ixneren.R;
import com.renraro.ixneren.asynk.AsySearch;
import com.renraro.version.ixneren.pay.DoAlipayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseInterviewCourseDetailActivity extends AppCompatActivity {
    private String TAG = "CourseInterview";
    /**
     * Bound to this activity at construction; used only to register the pay-finish receiver, which
     * onDestroy unregisters through the same object.
     */
    private Context context = CourseInterviewCourseDetailActivity.this;
    /**
     * Assigned in onCreate; the handler uses it as the Context for its toasts and for the payment
     * intent.
     */
    private CourseInterviewCourseDetailActivity instance;
    private WebView mCourseIntroduceWebView;
    private String vid;
    private String uid;
    private Toast mtoast;

    private TextView quick_buy;
    private String address_id;
    private BroadcastReceiver mReceiver;
    private String course_title;

    public int is_buy;//是否购买该面授
    public String broadcast_time;//直播时间
    public String live_url;//直播地址
    /**
     * Set with the other live fields from the EventBus message and parsed as a seconds timestamp
     * when compared with the current time.
     */
    public String broadcast_endtime;
    @BindView(R.id.tv_enter_live_broadcast)
    TextView tvEnterLiveBroadcast;
    /**
     * Created on the main thread with the activity, so order replies posted to it run on the UI
     * thread and may show toasts and start screens.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String result_order = (String) msg.obj;
                    break;
                case 6:
                    result_order = (String) msg.obj;
                    try {
                        // Expects an object with flag, msg and data, where data holds rechargeid
                        // and price; any missing key throws JSONException, which is caught below,
                        // so no toast or navigation happens.
                        JSONObject jsonObject = new JSONObject(result_order);
                        String flag = jsonObject.getString("flag");
                        String msg_info = jsonObject.getString("msg");
                        String data_info = jsonObject.getString("data");
                        JSONObject objectOrder = new JSONObject(data_info);
                        String rechargeid = objectOrder.getString("rechargeid");
                        String price = objectOrder.getString("price");
                        //支付宝支付服务启动
                        if (flag.equals("1")) {
                            // The price is compared numerically, so "0" and "0.00" both take the
                            // free path without any payment step.
                            if (Float.parseFloat(price) == 0) {
                                Toast.makeText(instance, "课程购买成功", Toast.LENGTH_SHORT).show();
                                // Dividing milliseconds by 1000 gives seconds, the unit the
                                // broadcast times are compared in; for example, 1234567 ms becomes
                                // 1234 s.
                                long time = System.currentTimeMillis() / 1000;// 获取系统时间的10位的时间戳
                                long startTime = Long.parseLong(String.valueOf(broadcast_time));
                                long endTime = Long.parseLong(String.valueOf(broadcast_endtime));
                                // The window is inclusive at both ends; a free purchase jumps
                                // straight to the live stream only inside it, and the activity
                                // finishes either way.
                                if (startTime<=time&&time<=endTime){
                                    Intent intent=new Intent(CourseInterviewCourseDetailActivity.this,LiveBroadcastActivity.class);
                                    intent.putExtra("live_url", live_url);
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                // Paid course: the Alipay screen gets vid, rechargeid, price and
                                // title with course_type "video", and this activity stays open
                                // until a PAY_FINISH broadcast arrives.
                                Intent intent = new Intent(instance, DoAlipayActivity.class);
                                intent.putExtra("vid", vid);
                                intent.putExtra("course_type", "video");
                                intent.putExtra("rechargeid", rechargeid);
                                intent.putExtra("price", price);
                                intent.putExtra("course_title", course_title);
                                startActivity(intent);
                            }
                        } else {
                            // A flag other than "1" shows the server's own message and leaves the
                            // screen unchanged.
                            Toast.makeText(instance, msg_info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; the subscriber method below receives the
        // live-broadcast details.
        EventBus.getDefault().register(this);
        setContentView(R.layout.version_course_writenintro);
        ButterKnife.bind(this);
        registerBroadCastReceiver();

        // 初始化toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // 显示返回键
        instance = this;
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        getSharedPreferences("DOUXUE",
                Context.MODE_PRIVATE);
        // The launching intent must carry the vid and course_title extras; vid keys both the page
        // URL and the order.
        Bundle b = getIntent().getExtras();
        vid = b.getString("vid");
        course_title = b.getString("course_title");

        // 初始化webwiew
        mCourseIntroduceWebView = (WebView) findViewById(R.id.course_introduce);
        mCourseIntroduceWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color));

        WebSettings webSettings = mCourseIntroduceWebView.getSettings();
        // 设置js可用
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 启用内置缩放装置
        webSettings.setBuiltInZoomControls(true);

        // The page is selected by vid with type=1 and app=1 query parameters.
        mCourseIntroduceWebView
                .loadUrl("https://m.coursehub.example/course/get_video_view?vid=" + vid
                        + "&type=1&app=1");


        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();

        AsySearch asySeach = new AsySearch(uid, vid, this);
        asySeach.execute();

        quick_buy = (TextView) findViewById(R.id.quick_buy);


        tvEnterLiveBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time3 = System.currentTimeMillis() / 1000;// 获取系统时间的10位的时间戳
                long startTime3 = Long.parseLong(String.valueOf(broadcast_time));
                long endTime3 = Long.parseLong(String.valueOf(broadcast_endtime));
                // Same inclusive check as the free-purchase path; with start 100, end 200 and now
                // 250 the "not started" toast is still shown after the broadcast has ended.
                if (startTime3<=time3&&time3<=endTime3){
                    Intent intent = new Intent(CourseInterviewCourseDetailActivity.this, LiveBroadcastActivity.class);
                    intent.putExtra("live_url", live_url);
                    startActivity(intent);
                }else{
                    showTextToast("直播暂未开播!");
                }
            }
        });
        quick_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                MbaParameters mbaParameters = new MbaParameters();
                String vids = "";
                // The uid is re-read on each tap so a login completed after this screen opened is
                // picked up; an empty uid or "0" counts as logged out.
                uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
                if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                    // 调登陆
                    Intent intent = new Intent(CourseInterviewCourseDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        // Nests the vid twice, then unescapes the inner string into a real object:
                        // for vid 42, {"0":"42"} becomes the string value in
                        // {"0":"{\"0\":\"42\"}"}, and the three replacements turn that into
                        // {"0":{"0":"42"}}.
                        JSONObject obj01 = new JSONObject();
                        obj01.put("0", vid);
                        vids = obj01 + "";
                        JSONObject objectcrouses = new JSONObject();
                        objectcrouses.put("0", vids);
                        vids = objectcrouses + "";
                        vids = vids.replace("\\", "");
                        vids = vids.replace("\"{", "{");
                        vids = vids.replace("}\"", "}");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mbaParameters.add("vids", vids);
                    mbaParameters.add("uid", uid);
                    mbaParameters.add("pay_type", "android");
                    // The task receives the handler, so the order reply is handled there rather
                    // than here.
                    new RequestOrderInfoTask(CourseInterviewCourseDetailActivity.this, handler).execute(mbaParameters);
                }
            }
        });
    }

     /**
      * Reuses one toast so that repeated taps update its text instead of queueing new toasts; the
      * application context keeps the toast from holding this activity.
      */
     public void showTextToast(String msg) {
         if (mtoast == null) {
             mtoast = Toast.makeText(getApplicationContext(), msg,
                     Toast.LENGTH_SHORT);
         } else {
             mtoast.setText(msg);
         }
         mtoast.show();
     }

    /**
     * 动作栏选项点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow finishes the activity and consumes the event.
            case android.R.id.home: {
                finish();
                return true;
            }

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void registerBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast with the PAY_FINISH action closes this screen, whatever its
                // extras.
                finish();
            }
        };
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PAY_FINISH");
        context.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Delivered on the main thread, so the handler can change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(SendLiveMessageEventBus sl){
        is_buy = sl.is_buy;
        broadcast_time = sl.broadcast_time;
        broadcast_endtime = sl.getBroadcast_endtime();
        live_url = sl.live_url;

        // The buttons are swapped only when the course is bought and a start time is present; with
        // is_buy 0, the buy button stays visible.
        if (is_buy==1&&broadcast_time!=null){
            tvEnterLiveBroadcast.setVisibility(View.VISIBLE);
            quick_buy.setVisibility(View.GONE);
        }
    }
    @OnClick(R.id.tv_enter_live_broadcast)
    public void onViewClicked() {


    }
}
