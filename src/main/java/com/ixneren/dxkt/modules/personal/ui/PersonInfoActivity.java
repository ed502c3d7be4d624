/*
 * Shows and edits the signed-in user's profile. Name, email, phone and photo come from the User
 * cached by SharedPreferenceUtil, read at creation and again on every resume, while major and
 * college come from cached strings and the area is fetched from the server. Taps open editor
 * screens, and onActivityResult routes each returned result code either to a direct label or photo
 * update or to a server request whose reply updates the label and the cache. Area changes arrive
 * as RxBus events in a "name#pid@cid@did" form, and logout clears the cached user only after the
 * server confirms it.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.util.HttpUtil;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.home.ui.ChooseYourTargetActivity;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.domain.UserAreaBean;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taps reach two handlers: onClick for views wired by hand in initView, and onclick for rows bound
 * by ButterKnife. Both depend on ButterKnife.bind and initView having run in onCreate.
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView photo_image;
    private RelativeLayout change_password,
            layout01, rl_email, rl_phone,
            rl_signature;
    private TextView user_name, user_email, signature_text, phone_text,
            email_text;
    public LinearLayout back;
    public LinearLayout ll_back;
    AlertDialog.Builder dialog;
    public Button exit_btn;
    String newpath;
    /**
     * Created in initView and used by setUserMAjor and setUserCollege, so neither may run before
     * initView.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.rl_major)
    RelativeLayout rlMajor;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_university)
    TextView tvUniversity;
    @BindView(R.id.rl_university)
    RelativeLayout rlUniversity;
    @BindView(R.id.tv_locality)
    TextView tvLocality;
    @BindView(R.id.rl_locality)
    RelativeLayout rlLocality;
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    public TextView tv_finish;
    private String phoneNumber;
    private String email;
    private String signature;
    private String photoUrl;
    private String uid;
    private Disposable rxBusDisposable;
    /**
     * Handles only message what 5, whose obj is a JSON string with msg and flag keys; other what
     * values are ignored. It reads the signature and email fields, so those must already hold the
     * values that saveChange captured.
     */
    private Handler handler = new Handler() {

        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5: {
                    String result = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(result);
                        String change_msg = obj.getString("msg");
                        String flag = obj.getString("flag");

                        // Here flag "0" means success, while the Retrofit replies elsewhere in
                        // this class treat flag 1 as success.
                        if (flag.equals("0")) {
                            User user = SharedPreferenceUtil.getInstance().getUser();
                            // The signature text is stored as the user name, matching initView,
                            // which shows uname in signature_text.
                            user.setUname(signature);
                            user.setEmail(email);
                            SharedPreferenceUtil.getInstance().setUser(user);
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(getBaseContext(), change_msg, 0).show();
                            Intent data = new Intent();
                            data.putExtra("123", "123");
                            // Returns result code 10 with a fixed extra to the caller before
                            // closing.
                            setResult(10, data);
                            finish();
                        } else {
                            Toast.makeText(getBaseContext(), change_msg, 0)
                                    .show();
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged and the screen stays open.
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_user_info);
        // Must come before any use of the @BindView fields; getUserAreaData and
        // setUserCollegeAndMajor write to bound views right after.
        ButterKnife.bind(this);
        initToolbar(getResources().getString(R.string.personal_info));
        // LOG_LEVEL is a static field on the SDK class, so this setting applies to every HttpUtil
        // request in the process, not just this screen.
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
        initRxBus();
        initView();
        getUserAreaData();
        setUserCollegeAndMajor();
    }

    private void initRxBus() {
        // The subscription is disposed in onDestroy, so it does not outlive this activity.
        rxBusDisposable = RxBus.getDefault().toObservable(EventMessageChangeAddress.class)
                .doOnNext(event -> {
                    // For a message "Some Place#11@22@33" this yields name "Some Place", pid "11",
                    // cid "22", did "33". A message without "#" or with fewer than three "@" parts
                    // throws inside the stream.
                    String new_address_name = event.getMsg().split("#")[0];
                    String pid = event.getMsg().split("#")[1].split("@")[0];
                    String cid = event.getMsg().split("#")[1].split("@")[1];
                    String did = event.getMsg().split("#")[1].split("@")[2];
                    setUserAreaData(pid, cid, did, new_address_name);
                })
                .subscribe();
    }

    private void setUserCollegeAndMajor() {
        // Both keys default to "", which selects the placeholder prompt; setUserMAjor and
        // setUserCollege write these same keys on success.
        String professional = SharedPreferenceUtil.getInstance().getString("professional", "");
        String intentionCollege = SharedPreferenceUtil.getInstance().getString("intention_college", "");
        if (TextUtils.isEmpty(professional)) {
            tvMajor.setText("请选择报考专业");
        } else {
            tvMajor.setText(professional);
        }
        if (TextUtils.isEmpty(intentionCollege)) {
            tvUniversity.setText("请填写目标院校");
        } else {
            tvUniversity.setText(intentionCollege);
        }


    }

    private void getUserAreaData() {
        // The uid is read again from the cached user before each request rather than kept from an
        // earlier call.
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .getUserArea(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserAreaBean>() {
                    @Override
                    public void accept(UserAreaBean userAreaBean) throws Exception {
                        // The placeholder is shown only when all three parts are empty. Otherwise
                        // the parts are joined with spaces, so province "A", city "B" and an empty
                        // area give "A B ".
                        if (TextUtils.isEmpty(userAreaBean.getData().getProvince())
                                && TextUtils.isEmpty(userAreaBean.getData().getCity())
                                && TextUtils.isEmpty(userAreaBean.getData().getArea())) {
                            tvLocality.setText("请选择所在地区");
                        } else {
                            tvLocality.setText(userAreaBean.getData().getProvince() + " " + userAreaBean.getData().getCity() + " " + userAreaBean.getData().getArea());
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Sends the chosen province, city and area ids. The label is updated only when the server
     * answers flag 1.
     */
    private void setUserAreaData(String province, String city, String Area, String new_address_name) {
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .setUserArea(uid, province, city, Area)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // Any other flag leaves the label as it was, and request errors are only
                        // logged.
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            tvLocality.setText(new_address_name);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    private void setUserCollege(String intentionCollege) {
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .setUserCollege(uid, intentionCollege)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {

                        // The dialog is dismissed only if it is showing, so the reply is handled
                        // the same whether or not it was opened for this request.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Only flag 1 updates the label and the cached "intention_college" value
                        // that setUserCollegeAndMajor reads when the screen is created.
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            tvUniversity.setText(intentionCollege);
                            SharedPreferenceUtil.getInstance().putString("intention_college", intentionCollege);
                            ToastUtil.showShort("修改成功");
                        }
                    }
                }, throwable -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                });
    }

    private void setUserMAjor(String professional) {
        // The dialog is shown before the request and closed in the success or error consumer.
        progressDialog.show();
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .setUserMAjor(uid, professional)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // On flag 1 the label and the cached "professional" key change together,
                        // so the next visit shows the same major.
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            tvMajor.setText(professional);
                            SharedPreferenceUtil.getInstance().putString("professional", professional);
                            ToastUtil.showShort("修改成功");
                        }
                    }
                }, throwable -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                });
    }


    /**
     * A null or empty URL falls back to the bundled round placeholder drawable.
     */
    private void initPhoto(String photoUrll) {

        if (!TextUtils.isEmpty(photoUrll)) {
            ImageLoader.load(this, photoUrll, photo_image);

        } else {
            ImageLoader.load(this, R.drawable.photo_bg_circle, photo_image);
        }

    }

    private void initView() {
        // Must be created before any major or college result can arrive, because those paths call
        // show, isShowing and dismiss on it.
        progressDialog = new ProgressDialog(this);
        photo_image = (CircleImageView) findViewById(R.id.photo_image);
        user_name = (TextView) findViewById(R.id.user_name);
        user_email = (TextView) findViewById(R.id.user_email);
        signature_text = (TextView) findViewById(R.id.signature_text);
        phone_text = (TextView) findViewById(R.id.phone_text);
        email_text = (TextView) findViewById(R.id.email_text);
        change_password = (RelativeLayout) findViewById(R.id.change_password);
        layout01 = (RelativeLayout) findViewById(R.id.layout01);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        rl_email = (RelativeLayout) findViewById(R.id.rl_email);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_signature = (RelativeLayout) findViewById(R.id.rl_signature);
        exit_btn = (Button) findViewById(R.id.exit_btn);
        // Every row wired here shares onClick, which tells them apart by view id.
        exit_btn.setOnClickListener(this);
        rl_email.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_signature.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        layout01.setOnClickListener(this);
        change_password.setOnClickListener(this);
        User user = SharedPreferenceUtil.getInstance().getUser();
        // An empty or null name shows a placeholder text instead.
        if (TextUtils.isEmpty(user.getUname())) {
            user_name.setText("昵称未设置");
        } else {
            user_name.setText(user.getUname());
        }
        if (TextUtils.isEmpty(user.getEmail())) {
            // The placeholder is set as a hint and the text is cleared so the hint becomes
            // visible.
            user_email.setHint("邮箱未设置");
            user_email.setText("");
        } else {
            user_email.setText(user.getEmail());
        }
        // The signature row shows the user name as well, since the signature is saved into uname.
        signature_text.setText(user.getUname());
        phone_text.setText(user.getPhone());
        email_text.setText(user.getEmail());
        initPhoto(user.getHeadimg());
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = SharedPreferenceUtil.getInstance().getUser();
        if (TextUtils.isEmpty(user.getUname())) {
            user_name.setText("昵称未设置");
        } else {
            user_name.setText(user.getUname());
        }
        if (TextUtils.isEmpty(user.getEmail())) {
            user_email.setHint("邮箱未设置");
            user_email.setText("");
        } else {
            user_email.setText(user.getEmail());
        }
        signature_text.setText(user.getUname());
        phone_text.setText(user.getPhone());
        initPhoto(user.getHeadimg());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout01:
                // 启动ChangePhoto Activity
                RxPermissions rxPermission = new RxPermissions(PersonInfoActivity.this);
                // RxPermissions emits one boolean for the request, true only when both storage and
                // camera access are granted.
                rxPermission
                        .request(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
                        .doOnNext(granted -> {
                            if (granted) {
                                // 启动ChangePhoto Activity
                                Intent changePhoto = new Intent(PersonInfoActivity.this, ChangePhoto.class);
                                // Results from the editors opened here are told apart in
                                // onActivityResult by result code, not by this request code 100.
                                startActivityForResult(
                                        changePhoto, 100);
                            } else {
                                ToastUtil.showShort("请在设置中打开存储权限");
                            }
                        })
                        .subscribe();

                break;

            case R.id.rl_signature:
                Intent modifyNameIntent = new Intent(PersonInfoActivity.this, ModifyUserNameActivity.class);
                // Passes the name currently on screen, a CharSequence, so the editor starts from
                // the displayed value.
                modifyNameIntent.putExtra("uname", user_name.getText());
                startActivityForResult(modifyNameIntent, 100);
                break;

            case R.id.rl_phone:
                Intent changePhoneIntent = new Intent(PersonInfoActivity.this, ChangeMobilePhoneActivity.class);
                startActivityForResult(
                        changePhoneIntent, 100);
                break;

            case R.id.rl_email:
                Intent changeEmailIntent = new Intent(PersonInfoActivity.this, ChangeEmailActivity.class);
                changeEmailIntent.putExtra("email", email_text.getText());
                startActivityForResult(changeEmailIntent, 100);
                break;

            case R.id.change_password:
                Intent changePassword = new Intent(PersonInfoActivity.this,
                        ChangePasswordActivity.class);
                // Started without a result, so nothing on this screen updates after a password
                // change.
                startActivity(changePassword);
                break;
            // 退出登录
            case R.id.exit_btn:
                dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提示");
                dialog.setMessage("确认退出？");
                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout proceeds only if phone-state access is granted; a denial closes
                        // the dialog and does nothing else.
                        RxPermissions rxPermission = new RxPermissions(PersonInfoActivity.this);
                        rxPermission
                                .request(android.Manifest.permission.READ_PHONE_STATE)
                                .doOnNext(granted -> {
                                    if (granted) {
                                        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                                        String szImei = null;
                                        String version = null;
                                        int phonetype = TelephonyMgr.getPhoneType();// 获取手机制式
                                        String make = null;
                                        // If any getter throws SecurityException, that value and
                                        // any later ones in this block stay null.
                                        try {
                                            szImei = TelephonyMgr.getDeviceId();// 手机唯一标示
                                            version = TelephonyMgr.getDeviceSoftwareVersion();// 获取设备软件版本
                                            make = TelephonyMgr.getSubscriberId();// 获取用户标识(IMSI)
                                        } catch (SecurityException e) {
                                            e.printStackTrace();
                                        }
                                        // String concatenation turns null into "null", so with all
                                        // three strings null and phone type 1 the result is
                                        // "nullnull1null".
                                        String device_message = szImei + version + phonetype + make;
                                        logout(device_message);
                                    }
                                })
                                .subscribe();
                    }

                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the device string with a fixed "DXKT" tag. The cached session is cleared only after a
     * flag 1 reply.
     */
    public void logout(String device_message) {
        RetrofitSingleton.getInstance().getsApiService()
                .logout(device_message, "DXKT")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        jsonObject -> {
                            Gson gson = new Gson();
                            gson.toJson(jsonObject);
                            String change_msg = jsonObject.get("msg").getAsString();
                            if (jsonObject.get("flag").getAsInt() == 1) {
                                // Clearing the cached user, posting the logged-out event and
                                // returning result 200 all happen before finish, so listeners and
                                // the caller see the signed-out state.
                                SharedPreferenceUtil.getInstance().setUser(null);
                                // 发送登录状态变化事件，用于某些信息的刷新
                                RxBus.getDefault().post(new LoginStateEvent(false));
                                Intent data = new Intent();
                                setResult(200, data);
                                finish();
                            } else {
                                // Any other flag shows the server's message and keeps the user
                                // signed in.
                                Toast.makeText(getBaseContext(), change_msg, 0).show();
                            }
                        }, throwable -> ToastUtil.showShort("退出失败，请检查网络"));

    }

    /**
     * Branches on resultCode alone and ignores requestCode: 23 is a new photo path, 20 a
     * signature, 22 an email, 24 a phone, 25 a name, 101 a major and 102 a college. Each handled
     * code reads extras from data, so data must not be null for those codes.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (23 == resultCode) {
            newpath = data.getExtras().getString("newpath");
            // An empty path shows the default image and leaves the cached headimg unchanged.
            if (!TextUtils.isEmpty(newpath)) {
                User user = SharedPreferenceUtil.getInstance().getUser();
                user.setHeadimg(newpath);
                SharedPreferenceUtil.getInstance().setUser(user);
                ImageLoader.load(this, newpath, photo_image);
            } else {
                ImageLoader.load(this, R.drawable.photo_bg_circle, photo_image);
            }
        }
        if (20 == resultCode) {
            String changename = data.getStringExtra("changename");
            // Only the label changes here; the cached User is not updated in this branch.
            signature_text.setText(changename);

        }
        if (22 == resultCode) {
            String email_change = data.getStringExtra("email");
            email_text.setText(email_change);
        }
        if (24 == resultCode) {
            String phone_hange = data.getStringExtra("phone");
            phone_text.setText(phone_hange);
        }
        if (25 == resultCode) {
            String user_name_change = data.getStringExtra("name");
            user_name.setText(user_name_change);
        }

        if (101 == resultCode) {
            String major_change = data.getStringExtra("choose");
            // The label and the cache change only after the server replies with flag 1.
            setUserMAjor(major_change);
        }

        if (102 == resultCode) {
            String college = data.getStringExtra("college");
            // As with the major, the label and the cache change only after a flag 1 reply.
            setUserCollege(college);
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // 隐藏软键盘
                closeSoftInput();
                finish();
                break;

            default:
                // Other items fall back to the default handling, and its return value is passed
                // on.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    public void saveChange() {
        // These fields are also read by the handler's case 5, which copies them into the cached
        // user.
        signature = signature_text.getText().toString();
        email = email_text.getText().toString();
        // An email that fails isEmail shows a format error and sends no request.
        boolean isemail = isEmail(email);
        if (!isemail) {
            Toast.makeText(getBaseContext(), "请输入正确的邮箱格式", 0).show();
        } else {
            User user = SharedPreferenceUtil.getInstance().getUser();

            // Uses the numeric uid from the User, while the other requests use getUidString.
            RetrofitSingleton.getInstance().getsApiService()
                    .updateUserInfo(user.getUid(), signature, email)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonObject -> {
                    });

        }
    }

    public boolean isEmail(String strEmail) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initRxBus has assigned the
        // subscription.
        if (rxBusDisposable != null) {
            rxBusDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 隐藏软键盘
     */
    private void closeSoftInput() {
        // peekDecorView returns null when no decor view has been created yet, in which case there
        // is no keyboard window to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.rl_major, R.id.rl_university, R.id.rl_locality})
    public void onclick(View view) {
        switch (view.getId()) {
            //选择报考专业
            case R.id.rl_major:
                Intent intent = new Intent(this, ChooseYourTargetActivity.class);
                // onActivityResult treats result code 101 with a "choose" extra as the chosen
                // major and sends it with setUserMAjor.
                intent.putExtra("choose", "MBA");
                intent.putExtra("from_to", "from_personinfoactivity");
                startActivityForResult(intent, 100);
                break;
            //选择目标院校
            case R.id.rl_university:
                Intent intentCollege = new Intent(this, FillInCollegeActivity.class);
                // The request code is 101 here, but onActivityResult ignores request codes and
                // waits for result code 102.
                startActivityForResult(intentCollege, 101);
                break;
            //选择所在地区
            case R.id.rl_locality:
                Intent intentLocal = new Intent(this, ProvinceActivity.class);
                // No result is awaited here; a new area reaches this screen only through the
                // EventMessageChangeAddress subscription set up in initRxBus.
                startActivity(intentLocal);
                break;
            default:
                break;
        }
    }


}
