/*
 * Password login screen that pairs a phone number with a 6–16 character password. On creation it
 * collects build and telephony details into fields and saves the combined device_message as
 * deviceCode in the DOUXUE preferences. Focus loss and the login tap apply the same phone and
 * password checks. A passing tap sends the credentials and device details to the login API, copies
 * the returned user fields into those preferences through the shared editor, logs an analytics
 * login event and posts an EventBusInstantLoginState of 500 before finishing. Closing posts 400,
 * and the forget-password link opens ContinueToWatchActivity.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.login.domain.EventBusInstantLoginState;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ContinueToWatchLoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;


    //设备变量
    private String osNumber;// 版本号
    /**
     * Holds Build.BRAND; set in getDeviceInfo and passed to login.
     */
    private String imsi;//品牌
    /**
     * Holds Build.MODEL; also passed to login.
     */
    private String mtype;//型号
    /**
     * Device identifier built in getDeviceInfo, saved as deviceCode in onCreate and sent with
     * every login request.
     */
    private String device_message;
    /**
     * Version name returned by getAPKVersion; it is an empty string when the package lookup fails.
     */
    private String versionName;
    //发送请求成功后返回的变量
    private String uid;
    /**
     * These user fields are filled from a login reply by either the click callback or the handler
     * before being written to preferences, and they keep the last parsed values.
     */
    private String token;
    private String nickname;
    private String ctime;
    private String phone;
    private String email;
    private String location;
    private String headimg;

    /**
     * Created once in onCreate from the DOUXUE preferences and reused by the deviceCode write and
     * by both reply parsers. Each batch is saved with a synchronous commit.
     */
    private SharedPreferences.Editor editor;
    //测试信息手机
    private TelephonyManager telephonyMgr;
    /**
     * szImei, version and make come from TelephonyManager calls that can throw SecurityException;
     * when that happens they stay null.
     */
    private String szImei;
    private String version;
    private int phonetype;
    private String make;
    //数据验证规则
    public String str_1 = "[-\\da-zA-Z`=\\\\\\[\\];',./~!@#$%^&*()_+|{}:\"<>?]{6,16}";
    /**
     * Single Toast reused by showTextToast.
     */
    public Toast mtoast;

    /**
     * Handles what 0, treating msg.obj as the login reply JSON string and parsing it the same way
     * as the click callback does. Unlike that callback, the 500 event and finish come after the
     * catch.
     */
    private Handler handler = new Handler() {
        @SuppressLint("NewApi")
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String result;
                    result = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String data = jsonObject.getString("data");
                        JSONObject obj01 = new JSONObject(data);
                        String user = obj01.getString("user");
                        token = obj01.getString("token");
                        JSONObject obj02 = new JSONObject(user);
                        uid = obj02.getString("uid");
                        nickname = obj02.getString("uname");
                        ctime = obj02.getString("ctime");
                        phone = obj02.getString("phone");
                        email = obj02.getString("email");
                        location = obj02.getString("location");
                        headimg = obj02.getString("headimg");
                        editor.putString("username", etPhone.getText().toString());
                        editor.putString("uid", uid);
                        editor.putString("token", token);
                        editor.putString("nickname", nickname);
                        editor.putString("ctime", ctime);
                        editor.putString("phone", phone);
                        editor.putString("email", email);
                        editor.putString("location", location);
                        editor.putString("headimg", headimg);
                        editor.commit();
                        LoginEvent login_success = new LoginEvent("native", true);
                        JAnalyticsInterface.onEvent(getBaseContext(), login_success);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached whether or not the parsing above succeeded.
                    EventBusInstantLoginState event = new EventBusInstantLoginState("500");
                    EventBus.getDefault().post(event);
                    finish();
                    break;
            }

        }

    };
    private ImageView tv_wechatLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_to_watch_login);
        ButterKnife.bind(this);
        getDeviceInfo();
        // deviceCode is written before any listener is attached, so it is stored even if the user
        // never logs in.
        preferences = getBaseContext().getSharedPreferences("DOUXUE", 0);
        editor = preferences.edit();
        editor.putString("deviceCode", device_message);
        editor.commit();

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The else branch means an empty field shows only the empty-field toast, not
                    // the format toast as well.
                    if ("".equals(etPhone.getText().toString())) {
                        showTextToast("手机号不能为空!");
                    } else {
                        if (!isChinaPhoneLegal(etPhone.getText().toString())) {
                            showTextToast("您输入的手机号不符合要求!");
                        }
                    }
                }
            }

        });

        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if ("".equals(etPwd.getText().toString())) {
                        showTextToast("密码不能为空!");
                    } else {
                        // Pattern.matches requires the whole password to fit str_1, not just part
                        // of it.
                        if (!Pattern.matches(str_1, etPwd.getText().toString())) {
                            showTextToast("密码不符合要求");
                        }
                    }
                }
            }
        });
    }


    @OnClick({R.id.ll_login, R.id.iv_close, R.id.tv_forget_pwd, R.id.tv_wechatLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Posts state 400 and finishes. With no break, execution then continues into the
                // empty tv_wechatLogin case, which only breaks.
                EventBusInstantLoginState event = new EventBusInstantLoginState("400");
                EventBus.getDefault().post(event);
                finish();
            case R.id.tv_wechatLogin:

                break;
            case R.id.tv_forget_pwd:
                // Starts the SMS-code screen and then finishes this one, so the two screens swap
                // places.
                Intent intent = new Intent(this, ContinueToWatchActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_login:
                // Checks run in this order: empty phone, empty password, phone format, password
                // rule. The first failure shows its toast and nothing is sent.
                if ("".equals(etPhone.getText().toString())) {
                    showTextToast("手机号不能为空!");
                } else {
                    if ("".equals(etPwd.getText().toString())) {
                        showTextToast("密码不能为空!");
                    } else {
                        if (!isChinaPhoneLegal(etPhone.getText().toString())) {
                            showTextToast("您输入的手机号不符合要求!");
                        } else {
                            if (Pattern.matches(str_1, etPwd.getText().toString())) {
                                // Besides the credentials, this sends device_message, the fixed
                                // tag DXKT, versionName, the model, the brand, the platform name
                                // Android and the OS release. The call is subscribed on the io
                                // scheduler and results arrive on the main thread, where the view
                                // and toast calls run.
                                RetrofitSingleton.getInstance().getsApiService().login(etPhone.getText().toString(), etPwd.getText().toString(), device_message,
                                        "DXKT", versionName, mtype, imsi, "Android", osNumber)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())

                                        .subscribe(jsonObject -> {
                                            //解析json数据，把数据保存到SharedPreferences中
                                            Gson gson = new Gson();
                                            // The Gson JsonObject is turned back into text and
                                            // re-parsed with org.json. data and user are each read
                                            // as strings and parsed again at their own level.
                                            String result = gson.toJson(jsonObject);
                                            try {
                                                JSONObject obj00 = new JSONObject(result);
                                                // getString throws JSONException for any missing
                                                // key, which skips every later put and the commit.
                                                String data = obj00.getString("data");
                                                JSONObject obj01 = new JSONObject(data);
                                                String user = obj01.getString("user");
                                                token = obj01.getString("token");
                                                JSONObject obj02 = new JSONObject(user);
                                                uid = obj02.getString("uid");
                                                nickname = obj02.getString("uname");
                                                ctime = obj02.getString("ctime");
                                                phone = obj02.getString("phone");
                                                email = obj02.getString("email");
                                                location = obj02.getString("location");
                                                headimg = obj02.getString("headimg");
                                                // username stores the number as the user typed it,
                                                // separately from the phone value the server
                                                // returned.
                                                editor.putString("username", etPhone.getText().toString());
                                                editor.putString("uid", uid);
                                                editor.putString("token", token);
                                                editor.putString("nickname", nickname);
                                                editor.putString("ctime", ctime);
                                                editor.putString("phone", phone);
                                                editor.putString("email", email);
                                                editor.putString("location", location);
                                                editor.putString("headimg", headimg);
                                                editor.commit();
                                                LoginEvent login_success = new LoginEvent("native", true);
                                                JAnalyticsInterface.onEvent(getBaseContext(), login_success);
                                            } catch (JSONException e) {
                                                // On a parse failure the commit is skipped, no 500
                                                // event is posted and the screen stays open after
                                                // the failure toast.
                                                e.printStackTrace();
                                                showTextToast("登录失败");
                                                return;
                                            }
                                            EventBusInstantLoginState event2 = new EventBusInstantLoginState("500");
                                            EventBus.getDefault().post(event2);
                                            finish();
                                        }, throwable -> {
                                            // Errors emitted by the login call itself end up here
                                            // and show a generic network message.
                                            throwable.printStackTrace();
                                            showTextToast("网络异常，请稍后重试");
                                        });
                            } else {
                                showTextToast("密码不符合要求");
                            }

                        }
                    }
                }
                break;
        }
    }




    /**
     * 获取设备信息
     */
    private void getDeviceInfo() {
        // The Build values need no permission. The TelephonyManager calls below are wrapped
        // because they can throw SecurityException without the phone-state permission.
        osNumber = Build.VERSION.RELEASE;//获取操作系统版本
        imsi = Build.BRAND;	//获取品牌
        mtype  = android.os.Build.MODEL;	// 获取手机型号
        versionName = getAPKVersion();
        telephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        phonetype = telephonyMgr.getPhoneType();	// 获取手机类型
        try {
            // If getDeviceId throws, version and make are skipped too. All three are then appended
            // to device_message as the text null, alongside the numeric phonetype.
            szImei = telephonyMgr.getDeviceId();	//获取国际移动设备独一无二的编号
            version = telephonyMgr.getDeviceSoftwareVersion();	//获取软件版本号
            make = telephonyMgr.getSubscriberId();	//通过 SIM 卡上提供的唯一号来拿到 IMSI 号
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        //返回设备唯一标识
        device_message = szImei+version+phonetype+make;
    }

    private String getAPKVersion() {
        String sdcardVersion = "";
        try {
            // Looks up the version name of the fixed package com.example.ixneren. If that package
            // is not found, the result stays an empty string.
            PackageInfo info = getBaseContext().getPackageManager().getPackageInfo(
                    "com.example.ixneren", 0);
            sdcardVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return sdcardVersion;
    }
    /**
     * 验证手机格式
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // 验证手机号
        String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
        // Same phone pattern as ContinueToWatchActivity.isChinaPhoneLegal, recompiled on each
        // call. For example, 13912345678 matches and 12912345678 does not.
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }
    public void showTextToast(String msg) {
        // Reusing one Toast means each call replaces the text of the existing toast instead of
        // creating a new one.
        if (mtoast == null) {
            mtoast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(msg);
        }
        mtoast.show();
    }
}
