/*
 * Runs the sign-in screen: phone-and-password login through the shared Retrofit service, plus QQ,
 * WeChat and Weibo authorization followed by a registration check. onCreate gathers device
 * details, opens an editor on the "DOUXUE" preferences, wires the views and builds a second
 * Retrofit client that only checkRegister uses. Password login is validated in onClick, then
 * userLogin parses the reply, stores the User and broadcasts the new login state on RxBus and
 * EventBus before closing. Third-party callbacks post message codes to the main-thread handler,
 * whose cases start the registration check, close the screen, open account linking or store a
 * login reply. The device fields are sent with both kinds of request.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.http.ToastUtil;
import com.ixneren.dxkt.component.IxnerenApi;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.callback.CheckRegisterCallback;
import com.ixneren.dxkt.modules.login.domain.EventBusMainActivityLoginState;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.steps.ui.SelectProjectActivity;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renraro.version.bean.ClearEditText;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登陆界面
 */

public class LoginActivity extends BaseActivity implements PlatformActionListener {
    /**
     * Log tag; nothing in this class reads it.
     */
    private static final String TAG = "LoginActivity";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private ClearEditText et_username;
    private EditText et_password;

    private TextView tv_forget_pwd;
    private RelativeLayout login_layout;
    private TextView register_button;
    /**
     * Trimmed field values captured in onClick; username is also written to preferences when the
     * handler stores a login reply.
     */
    private String password;
    private String username;
    private PopupWindow mPopWindow;
    /**
     * Icon that toggles the password between masked and plain text; its image swaps between
     * show_pwd and hidden_pwd in step with isChecked.
     */
    private ImageView set_passwordtype;//切换密码显示
    private ImageView tv_wechatLogin;
    private ImageView imgQQLogin;
    private ImageView imgweiboLogin;

    /**
     * Client built in initData; only ixnerenApi comes from it, while userLogin goes through
     * RetrofitSingleton instead.
     */
    private Retrofit mRetrofit;

    /**
     * Filled from the JSON reply handled by message 0, then copied into preferences.
     */
    private String token;

    private String uid;
    private String nickname;
    private String ctime;
    private String phone;
    private String email;
    private String location;
    private String headimg;
    /**
     * Editor on the "DOUXUE" preferences, opened in onCreate; the handler, onClick and
     * CheckRegisterCallback all write through it, so none of them may run before onCreate.
     */
    private SharedPreferences.Editor editor;
    /**
     * Concatenation of IMEI, software version, phone type and subscriber id, assembled in the
     * permission callback of getDeviceInfo and sent as the device code with every login and
     * registration check.
     */
    private String device_message; //手机基本信息

    private TelephonyManager telephonyMgr;
    private String szImei;
    private String version;
    /**
     * Phone type from TelephonyManager, or 0 when the phone permission is refused.
     */
    private int phonetype;

    private String make; //手机 SubscriberId

    /**
     * Account prefilled into the username box; read from the "usernametype" key that onClick
     * writes before each password login.
     */
    private String last_username;
    private IxnerenApi ixnerenApi;

    /**
     * Credentials taken from the platform database in onComplete and sent by checkRegister; they
     * must be set before message 1000 is handled.
     */
    private String openId;
    private String token1;
    private String weixinUnionID;
    /**
     * Only assigned here, so onClick always saves the typed phone number as the account to prefill
     * next time.
     */
    private String username_type = "1"; //为"1"时保存登录帐号(手机号)


    /**
     * Device details from getDeviceInfo: OS release, app version name, and, despite its name, imsi
     * holds the device brand while mtype holds the model.
     */
    private String osNumber;
    private String versionName;
    private String imsi;
    private String mtype;

    /**
     * Created by the no-argument constructor while the activity is built on the main thread, so
     * every message, including those posted from platform callbacks, is handled on the main
     * thread. Codes 1000, 2000 and 3000 come from onComplete, onError and onCancel.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    Toast.makeText(LoginActivity.this, "已授权", Toast.LENGTH_LONG).show();
                    // Authorization succeeded, so ask the server whether the third-party account
                    // is already registered.
                    checkRegister();
                    break;
                case 2000:
                    Toast.makeText(LoginActivity.this, "授权错误，请重试", Toast.LENGTH_LONG).show();
                    break;
                case 3000:
                    Toast.makeText(LoginActivity.this, "已取消", Toast.LENGTH_LONG).show();
                    break;
                case 1002:
                    finish();
                    break;
                // Opens the screen for binding a phone number to the account, and closes this one
                // so Back does not return here.
                case 1003:
                    //绑定手机号页面
                    Intent intent3 = new Intent(LoginActivity.this, AccountRelatingActivity.class);

                    startActivity(intent3);
                    finish();
                    break;
                // msg.obj must be a JSON string with a data object that holds user, token and
                // sess_id; a missing key makes these Gson calls throw, which the handler does not
                // catch.
                case 0:
                    String result = (String) msg.obj;
                    JsonParser parser = new JsonParser();
                    //将JSON的String 转成一个JsonObject对象
                    JsonObject dataJsonObject = parser.parse(result).getAsJsonObject().get("data").getAsJsonObject();
                    Gson gson = new Gson();
                    User user = gson.fromJson(dataJsonObject.get("user"), User.class);
                    user.setToken(dataJsonObject.get("token").getAsString());
                    user.setSess_id(dataJsonObject.get("sess_id").getAsString());
                    // Stores the parsed User and tells RxBus subscribers that the user is now
                    // logged in.
                    SharedPreferenceUtil.getInstance().setUser(user);
                    RxBus.getDefault().post(new LoginStateEvent(true));

                    // Parses the same reply a second time with org.json to copy individual user
                    // fields into the "DOUXUE" preferences; a missing field stops the copy at that
                    // point but still reaches the EventBus post below.
                    try {
                        String data = new JSONObject(result).getString("data");
                        JSONObject obj01 = new JSONObject(data);
                        String userString = obj01.getString("user");
                        token = obj01.getString("token");
                        JSONObject obj02 = new JSONObject(userString);
                        uid = obj02.getString("uid");
                        nickname = obj02.getString("uname");
                        ctime = obj02.getString("ctime");
                        phone = obj02.getString("phone");
                        email = obj02.getString("email");
                        location = obj02.getString("location");
                        headimg = obj02.getString("headimg");


                        editor.putString("username", username);
                        editor.putString("uid", uid);
                        editor.putString("token", token);
                        editor.putString("nickname", nickname);//uname
                        editor.putString("ctime", ctime);
                        editor.putString("phone", phone);
                        editor.putString("email", email);
                        editor.putString("location", location);
                        editor.putString("headimg", headimg);
                        // commit writes synchronously, so the values are on disk before the screen
                        // finishes.
                        editor.commit();

                        // Reports a successful native login to the analytics SDK.
                        LoginEvent login_success = new LoginEvent("native", true);
                        JAnalyticsInterface.onEvent(getBaseContext(), login_success);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 用户登录完成，通知首页
                    EventBus.getDefault().post(new EventBusMainActivityLoginState("500", true));
                    finish();
                    break;
            }
        }
    };
    /*设置登录密码明文显示的check状态*/
    boolean isChecked = false;




    /**
     * Order matters here: device info is gathered first, the preferences editor must exist before
     * initView reads last_username, and initData creates ixnerenApi before any third-party
     * callback can need it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.version_new_login);

        ButterKnife.bind(this);

        getDeviceInfo();

        preferences = getBaseContext().getSharedPreferences("DOUXUE", MODE_PRIVATE);
        last_username = preferences.getString("usernametype", "");
        editor = preferences.edit();
        // Saves the device code under "deviceCode" using whatever value device_message holds at
        // this moment.
        editor.putString("deviceCode", device_message);
        editor.commit();

        initView();

        initData();
    }

    /**
     * Collects the OS release, brand, model and app version right away; the phone identifiers are
     * read only inside the permission callback, once the user has answered the request.
     */
    private void getDeviceInfo() {
        osNumber = android.os.Build.VERSION.RELEASE;//android 版本号
        imsi = android.os.Build.BRAND;//手机品牌
        mtype = android.os.Build.MODEL; // 手机型号

        versionName = getAPKVersion();

        telephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); // 取得相关系统服务

        // Starts empty so the concatenation below never includes a stale IMEI.
        szImei = "";
        new RxPermissions(this)
                .request(Manifest.permission_group.PHONE)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            phonetype = telephonyMgr.getPhoneType();
                            // getDeviceId and getSubscriberId can still throw SecurityException
                            // even after the request reports success; the exception is caught so
                            // device_message is still assembled.
                            try {
                                szImei = telephonyMgr.getDeviceId();
                                version = telephonyMgr.getDeviceSoftwareVersion();
                                make = telephonyMgr.getSubscriberId();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On refusal every identifier is blanked, so device_message becomes ""
                            // + "" + 0 + "", that is "0".
                            szImei = "";
                            version = "";
                            phonetype = 0;
                            make = "";
                        }

                        device_message = szImei + version + phonetype + make;

                    }
                })
                .subscribe();

    }

    /**
     * Builds a Gson-converting Retrofit client against Constants.BASE_URL; ixnerenApi created from
     * it serves only the registration check after third-party authorization.
     */
    private void initData() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ixnerenApi = mRetrofit.create(IxnerenApi.class);

    }

    /**
     * Finds the views, prefills the last account and attaches the click handlers; the login,
     * register and forgot-password views share the activity's onClick.
     */
    private void initView() {
        //显示上次登录的帐号
        et_username = (ClearEditText) findViewById(R.id.et_username);
        // Only a non-empty saved account is shown, so a first launch leaves the field blank.
        if (!TextUtils.isEmpty(last_username)) {
            et_username.setText(last_username);
        }
        et_password = (EditText) findViewById(R.id.et_password);


        //设置各个控件的点击事件
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        login_layout = (RelativeLayout) findViewById(R.id.login_layout);
        register_button = (TextView) findViewById(R.id.tv_register);
        tv_forget_pwd.setOnClickListener(this);
        login_layout.setOnClickListener(this);
        register_button.setOnClickListener(this);

        // 密码明文/密文切换
        set_passwordtype = (ImageView) findViewById(R.id.set_passwordtype);


        // isChecked tracks the current mode: false means the password is masked, and each tap
        // flips the transformation, the icon and the flag together.
        set_passwordtype.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /* 当前为密文时，切换为明文显示 */
                if (!isChecked) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isChecked = true;
                    set_passwordtype.setImageResource(R.drawable.hidden_pwd);
                    CharSequence charSequence = et_password.getText();
                    // Changing the transformation moves the cursor to the start, so the selection
                    // is put back at the end of the text; only Spannable text can carry a
                    // selection.
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        Selection.setSelection(spanText, charSequence.length());
                    }
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    set_passwordtype.setImageResource(R.drawable.show_pwd);
                    isChecked = false;
                    CharSequence charSequence = et_password.getText();
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        Selection.setSelection(spanText, charSequence.length());
                    }
                }

            }
        });


        //微信or weibo login

        tv_wechatLogin = (ImageView) findViewById(R.id.iv_wechat_login);
        imgQQLogin = (ImageView) findViewById(R.id.iv_qq_login);
        imgweiboLogin = (ImageView) findViewById(R.id.iv_xinlang_login);

        /*QQ登录*/
        imgQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any stored authorization is removed first so showUser goes through authorization
                // again; its outcome comes back to this activity's onComplete, onError or
                // onCancel.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                if (qq.isAuthValid()) {
                    qq.removeAccount(true);
                }
                qq.SSOSetting(false);
                qq.setPlatformActionListener(LoginActivity.this);
                qq.showUser(null);

            }
        });

        /*微信登录*/
        tv_wechatLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as QQ: clear a valid authorization, then request the user so the
                // result reaches this activity's PlatformActionListener methods.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }
                wechat.SSOSetting(false);
                wechat.setPlatformActionListener(LoginActivity.this);
                wechat.showUser(null);

            }
        });


        /*微博登录*/
        imgweiboLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo also clears cookies on authorization when an earlier authorization exists,
                // so the web page does not reuse the old session.
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                if (sina.isAuthValid()) {
                    sina.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                sina.SSOSetting(false);
                sina.setPlatformActionListener(LoginActivity.this);
                sina.showUser(null);

            }
        });

    }


    /**
     * 使用Rxjava对用户登录功能进行操作
     */
    private void userLogin(String username, String password) {
        // Sends the credentials with the device fields, then flatMap turns a reply whose flag is
        // not 1 into an error carrying the server's msg. For example, a reply with flag 0 and msg
        // "wrong password" reaches doOnError, which toasts "wrong password". A reply with flag 1
        // becomes a User holding the token and sess_id.
        RetrofitSingleton
                .getInstance()
                .getsApiService()
                .login(username, password, device_message, "DXKT", versionName, mtype, imsi, "Android", osNumber)
                // 判断登录是否成功
                .flatMap(new Function<JsonObject, ObservableSource<User>>() {
                    @Override
                    public ObservableSource<User> apply(JsonObject jsonObject) throws Exception {
                        if (jsonObject.get("flag").getAsInt() != 1) {
                            String msg = jsonObject.get("msg").getAsString();
                            return Observable.error(new RuntimeException(msg));
                        } else {
                            Gson gson = new Gson();
                            JsonObject data = jsonObject.getAsJsonObject("data");
                            User user = gson.fromJson(data.get("user"), User.class);
                            user.setToken(data.get("token").getAsString());
                            user.setSess_id(data.get("sess_id").getAsString());

                            // 判断是否已经选择专业
                            JsonObject userJsonObject = data.getAsJsonObject("user");
                            // Both fields are read with getAsString, so the user object in the
                            // reply must contain them; an empty professional sends the user to
                            // SelectProjectActivity to choose one.
                            String professional = userJsonObject.get("professional").getAsString();
                            String intention_college = userJsonObject.get("intention_college").getAsString();

                            // This runs inside flatMap, which sits before observeOn, so it
                            // executes on the io scheduler.
                            if (TextUtils.isEmpty(professional)) {
                                Intent intent = new Intent(LoginActivity.this, SelectProjectActivity.class);
                                startActivity(intent);
                            }
                            SharedPreferenceUtil.getInstance().putString("professional", professional);
                            SharedPreferenceUtil.getInstance().putString("intention_college", intention_college);

                            return Observable.just(user);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showShortToast(getApplicationContext(), throwable.getLocalizedMessage());
                        LoginEvent login_failure = new LoginEvent("native", false);
                        JAnalyticsInterface.onEvent(MyApplication.getContext(), login_failure);

                    }
                })
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        // Stores the User and marks the session as logged in before telling the
                        // caller and the home screen.
                        SharedPreferenceUtil.getInstance().setUser(user);
                        RxBus.getDefault().post(new LoginStateEvent(true));

                        // RESULT_OK tells the activity that started this one that login succeeded.
                        setResult(Activity.RESULT_OK);

                        finish();
                        ToastUtil.showShortToast(getApplicationContext(), "登录成功");
                        LoginEvent login_success = new LoginEvent("native", true);
                        JAnalyticsInterface.onEvent(getBaseContext(), login_success);

                        //登录成功后通知首页
                        EventBus.getDefault().post(new EventBusMainActivityLoginState("500", true));

                        finish();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 错误已在 doOnError 中提示
                    }
                });


    }


    /**
     * Handles the register, forgot-password and login views registered in initView; any other view
     * falls to the default case.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_register://注册界面
                intent = new Intent(this, RegisterActivity.class);
                // Request code 500 is the one onActivityResult checks for a registration result.
                startActivityForResult(intent, 500);
                break;
            case R.id.tv_forget_pwd: //忘记密码
                intent = new Intent(this, ForgotPassword.class);
                // Request code 600 has no case in onActivityResult, so whatever the
                // forgot-password screen returns is not handled here.
                startActivityForResult(intent, 600);
                break;

            // Checks run in this order: network, empty phone, phone format, empty password; each
            // failure shows one toast and stops before any request is made.
            case R.id.login_layout: //登录动作
                //1 获取信息 注册好EditText 将其是否为空、是否符合条件进行判断
                username = et_username.getText().toString().trim();
                password = et_password.getText().toString().trim();
                //2 判空
                if (!checkNetWorkStatus(this)) {
                    Toast.makeText(this, "网络没有连接!", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(username)) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isChinaPhoneLegal(username)) {
                            if (TextUtils.isEmpty(password)) {
                                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                            } else {
                                // Hides the keyboard before the request; peekDecorView returns
                                // null if the window has no decor view yet, hence the check.
                                View view = getWindow().peekDecorView();
                                if (view != null) {
                                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }

                                // Saves the phone number under "usernametype" so initView can
                                // prefill it on the next visit.
                                if (username_type.equals("1")) {
                                    editor.putString("usernametype", username);
                                    editor.commit();
                                }
                                userLogin(username, password);
                            }
                        } else {
                            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * Only registration (request 500) is handled: result code 7878 logs in at once with the uname
     * and pwd extras, which stay "" when no Intent comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String uname = "";
        String pwd = "";
        switch (requestCode) {
            case 500: //注册页面返回的uname/pwd
                if (data != null) {
                    uname = data.getStringExtra("uname");
                    pwd = data.getStringExtra("pwd");
                }
                switch (resultCode) {
                    //注册成功后直接登录
                    case 7878:
                        userLogin(uname, pwd);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * The fourth constructor argument makes the window focusable; it is full-width and anchored to
     * the bottom of the screen.
     */
    private void showBuyPopUpWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_buy_select, null);

        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);

        // A fresh inflation of the login layout is used only as the anchor view for
        // showAtLocation.
        View rootview = LayoutInflater.from(this).inflate(R.layout.version_new_login, null);
        //显示PopupWindow
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Width is nine tenths of the screen, for example 1080 px gives 9 * 1080 / 10 = 972 px;
     * multiplying before dividing keeps the integer result exact for widths divisible by ten.
     */
    private void showPayResultPopUpWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_pay_result, null);

        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        int width = DensityUtil.getScreenWidth(this);
        int height = DensityUtil.getScreenHeight(this);
        mPopWindow.setWidth(9 * width / 10);
        mPopWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.red_circle));

        View rootview = LayoutInflater.from(this).inflate(R.layout.version_new_login, null);
        //显示PopupWindow
        mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

    }

    /**
     * Same centred, nine-tenths-wide layout as the pay-result popup but with the note layout and
     * no background drawable.
     */
    private void showMyNotePopUpWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mynote, null);

        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        int width = DensityUtil.getScreenWidth(this);
        int height = DensityUtil.getScreenHeight(this);
        mPopWindow.setWidth(9 * width / 10);

        View rootview = LayoutInflater.from(this).inflate(R.layout.version_new_login, null);
        //显示PopupWindow
        mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

    }


    //获取当前应用版本名

    private String getAPKVersion() {

        // Stays "" if the package is not found, so the login request then sends an empty version
        // name.
        String sdcardVersion = "";
        try {
            //获得包管理器
            PackageManager packageManager = this.getBaseContext().getPackageManager();
            //获得包信息
            PackageInfo packInfo = packageManager.getPackageInfo("com.example.ixneren", 0);
            sdcardVersion = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sdcardVersion;
    }


    /**
     * Closes the screen without posting a login-state event; onViewClicked posts one.
     */
    public void goBack(View v) {
        finish();
    }


    /**
     * Copies the user id and token out of the platform database, then posts 1000 so the toast and
     * checkRegister run on the handler's main thread.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Logger.e(platform.getDb().getUserId());
        openId = platform.getDb().getUserId();
        token1 = platform.getDb().getToken();
        // Reset to empty each time; the value is not sent by checkRegister.
        weixinUnionID = "";
        handler.sendEmptyMessage(1000);


    }

    /**
     * Logs the failure and posts 2000 so the error toast is shown from the handler.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Logger.e("auth erro");
        throwable.printStackTrace();
        handler.sendEmptyMessage(2000);

    }

    /**
     * Posts 3000 so the handler shows the cancellation toast.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        handler.sendEmptyMessage(3000);

    }

    /**
     * 第三方授权成功后，检查该帐号是否已注册
     */
    public void checkRegister() {

        // Sends openId and token1 from onComplete with the same device fields as the password
        // login; the request is queued asynchronously and CheckRegisterCallback receives the
        // handler and the shared preferences editor.
        Call<JsonObject> addCallback = ixnerenApi.hasRegistered(openId, token1, device_message, "DXKT", versionName, mtype, imsi, "Android", osNumber);
        CheckRegisterCallback checkRegisterCallback=new CheckRegisterCallback(handler,editor);
        addCallback.enqueue(checkRegisterCallback);

    }


    /**
     * 验证手机号码
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // Accepts exactly 11 digits: a three-digit prefix from the listed ranges, then eight
        // digits. For example, 13812345678 matches through 13[0-9], while 17912345678 fails
        // because only 170 to 178 are allowed.
        String regExp = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-8])|(147)|(145))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }


    /**
     * Hides the keyboard, then tells the home screen with state "400" before closing.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        //将输入法给隐藏掉
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // 关闭页面时通知首页用户未登录
        EventBus.getDefault().post(new EventBusMainActivityLoginState("400", true));

        finish();
    }


    /**
     * Reports the page becoming visible to the analytics agent; it must stay paired with the
     * onPause call below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Closes the analytics session that onResume opened.
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
