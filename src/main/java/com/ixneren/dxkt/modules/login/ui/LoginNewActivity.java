/*
 * Entry screen that offers three ways in: phone registration, account login, or WeChat
 * authorization through ShareSDK. A WeChat tap drops any earlier authorization, and showUser
 * starts a new one. The PlatformActionListener callbacks store the user id and token and report
 * the outcome to mHandler as a message code. On code 1000 the handler calls checkRegister, which
 * sends those credentials with device and app details through the IxnerenApi built in initData. It
 * passes the same handler and a SharedPreferences editor to CheckRegisterCallback, and codes 1002
 * and 1003 open MainActivity or BindPhoneActivity and close this screen.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.LogUtils;
import com.ixneren.dxkt.component.IxnerenApi;
import com.ixneren.dxkt.component.callback.CheckRegisterCallback;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginNewActivity extends BaseActivity implements PlatformActionListener, View.OnClickListener {

    /**
     * Created on the main thread, so listener callbacks can post here from any thread while the
     * handling runs where toasts and activity starts are allowed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1000:
                    Toast.makeText(LoginNewActivity.this,"已授权",Toast.LENGTH_LONG).show();
                    // onComplete sets openId and token1 before it sends 1000, so checkRegister
                    // reads the new values.
                    checkRegister();
                    break;
                case 1002:
                    Intent intent = new Intent(LoginNewActivity.this, MainActivity.class);
                    startActivity(intent);
                    // finish() removes this screen so back does not return to it after login.
                    finish();
                    break;
                case 1003:
                    Intent intent3 = new Intent(LoginNewActivity.this, BindPhoneActivity.class);
                    startActivity(intent3);
                    finish();
                    break;
                case 2000:
                    Toast.makeText(LoginNewActivity.this,"授权错误，请重试",Toast.LENGTH_LONG).show();
                    break;
                case 3000:
                    Toast.makeText(LoginNewActivity.this,"已取消",Toast.LENGTH_LONG).show();
                    break;
                default:break;
            }
        }
    };
    private ImageView mIv_backgroud;
    private ImageButton mIb_phone;
    private ImageButton mIb_wechat;
    private TextView mTv_login;
    private String openId;
    private String token1;
    private SharedPreferences shareprefrence;
    private SharedPreferences.Editor editor;
    private String osNumber;
    private String imsi;
    private String mtype;
    private Retrofit mRetrofit;
    private IxnerenApi ixnerenApi;
    private String versionName;
    private TelephonyManager telephonyMgr;
    private String szImei;
    private String version;
    private int phonetype;
    private String make;
    private String device_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlogin);
        initView();
        initData();
    }

    private void initView() {
        mIv_backgroud = (ImageView) findViewById(R.id.iv_backgroud);
        mIb_phone = (ImageButton) findViewById(R.id.btn_phone);
        mIb_wechat = (ImageButton) findViewById(R.id.btn_wechat);
        mTv_login = (TextView) findViewById(R.id.tv_login02);

        mIb_phone.setOnClickListener(this);
        mIb_wechat.setOnClickListener(this);
        mTv_login.setOnClickListener(this);

        Picasso.with(this).load(R.drawable.loginnew).resize(200,200).into(mIv_backgroud) ;
    }

    private void initData() {
        // Preferences file named DOUXUE; its editor is not committed here but handed to
        // CheckRegisterCallback.
        shareprefrence = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        editor = shareprefrence.edit();//获取编辑器
        osNumber = Build.VERSION.RELEASE;
        // The field imsi holds Build.BRAND and make holds the subscriber ID; checkRegister sends
        // them in that argument order.
        imsi= Build.BRAND;
        mtype = Build.MODEL;
        versionName = getAPKVersion();
        //获取Deciceid等信息
        telephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phonetype = telephonyMgr.getPhoneType();
        // Without phone-state permission getDeviceId throws SecurityException, and every field
        // from that call on stays null.
        try {
            szImei = telephonyMgr.getDeviceId();
            version = telephonyMgr.getDeviceSoftwareVersion();
            make = telephonyMgr.getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Java concatenation writes null as "null": with all three calls failing and phone type 1
        // this yields "nullnull1null".
        device_message = szImei + version + phonetype + make;
        // Built once per activity; the Gson converter lets hasRegistered return a JsonObject.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ixnerenApi = mRetrofit.create(IxnerenApi.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_phone:
                Intent registerActivity = new Intent(this, RegisterActivity.class);
                startActivity(registerActivity);
                break;
            case R.id.btn_wechat:
                LogUtils.d("onclick ");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Removing a still-valid authorization makes each tap run a new authorization.
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }
                wechat.SSOSetting(true);
                wechat.setPlatformActionListener(this);
                // Passing null asks for the authorizing user; the outcome arrives in onComplete,
                // onError or onCancel.
                wechat.showUser(null);
                break;
            case R.id.tv_login02:
                Intent loginActivity = new Intent(this,LoginActivity.class);
                startActivity(loginActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        LogUtils.d("auth complete");
        // Reads the id and token from the platform's local store filled by this authorization.
        openId = platform.getDb().getUserId();
        token1 = platform.getDb().getToken();
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        LogUtils.d("auth erro");
        throwable.printStackTrace();
        mHandler.sendEmptyMessage(2000);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        mHandler.sendEmptyMessage(3000);
    }

    public void checkRegister(){
        // Argument order must match the IxnerenApi method; "DXKT" and "Android" are fixed values
        // sent with every check.
        Call<JsonObject> call = ixnerenApi.hasRegistered(openId,token1,device_message,"DXKT",versionName,mtype,imsi,"Android",osNumber);
        CheckRegisterCallback checkRegisterCallback = new CheckRegisterCallback(mHandler,editor);
        call.enqueue(checkRegisterCallback);
    }
    /**
     * Returns the versionName of package com.example.ixneren, or an empty string if that package
     * is not found.
     */
    private String getAPKVersion() {
        String sdcardVersion = "";

        try {

            sdcardVersion = this.getBaseContext().getPackageManager().getPackageInfo("com.example.ixneren",
                    0).versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return sdcardVersion;

    }
}
