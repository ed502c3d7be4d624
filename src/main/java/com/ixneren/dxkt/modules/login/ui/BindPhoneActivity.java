/*
 * Lets a user link a phone number to a WeChat id stored earlier, either registering or binding
 * according to the radio button choice. Requesting a code and submitting each start a new thread
 * that sends an HTTP request, parses the JSON fields flag and msg into a Bundle, and sends it to a
 * Handler created on the UI thread. That Handler then shows toasts and updates views. The WeChat
 * id and device code come from shared preferences read once in onCreate, so they must be saved
 * before this screen opens. A 65-second countdown keeps the code button locked between requests.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.RegisterEvent;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.Utils;
import com.example.ixneren.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

//  微信绑定手机页面
public class BindPhoneActivity extends AppCompatActivity implements View.OnClickListener {


    private RelativeLayout register_sure_btn;
    private TextView code_btn;
    private EditText phone_number, input_code, input_password;
    private ImageView register_button;
    private TextView text_02, text_04;
    private RadioGroup mRadioGroup;
    private RadioButton bindBtn, registerBtn;

    private LinearLayout menu_right;

    /**
     * Replaced by every valid code request; MyHandler cancels it when the server rejects the
     * request, so it must be set before that reply arrives.
     */
    private TimeCount time;

    private RelativeLayout register_xieyi_layout;


    //SharedPreferences对象
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Sent as the uid form field on submit; it holds an empty string if nothing was stored.
     */
    private String wechatId;
    /**
     * Sent as the device_code form field; it is an empty string when absent.
     */
    private String deviceCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_bindphone);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Preferences are read only here, so values saved after the screen opens are not seen
        // until it is recreated.
        sharedPreferences = getSharedPreferences("DOUXUE", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        wechatId = sharedPreferences.getString("wechatId", "");
        deviceCode = sharedPreferences.getString("deviceCode", "");
        initView();

    }


    private void initView() {
        phone_number = (EditText) findViewById(R.id.et_username);
        input_code = (EditText) findViewById(R.id.et_code);
        code_btn = (TextView) findViewById(R.id.receive_code);
        input_password = (EditText) findViewById(R.id.et_password);
        register_sure_btn = (RelativeLayout) findViewById(R.id.register_layout);
        register_button = (ImageView) findViewById(R.id.register_button);
        text_02 = (TextView) findViewById(R.id.text_02);
        text_04 = (TextView) findViewById(R.id.text_04);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_bind);
        bindBtn = (RadioButton) findViewById(R.id.rb_bind);
        registerBtn = (RadioButton) findViewById(R.id.rb_register);
        text_02.setOnClickListener(this);
        text_04.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        register_sure_btn.setOnClickListener(this);
        register_button.setOnClickListener(this);
        // Limits the verification code field to at most four characters.
        input_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receive_code:
                // peekDecorView returns null while the window has no decor view yet, hence the
                // check before hiding the keyboard.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                code_btn_void();
                break;
            case R.id.text_02:
                Intent intent02 = new Intent(BindPhoneActivity.this, RegisterInfoWebview.class);
                intent02.putExtra("title", "用户协议");
                intent02.putExtra("url", "http://m.portal.example/index/page/yonghuxieyi?type=1");
                startActivity(intent02);
                break;
            case R.id.text_04:
                Intent intent04 = new Intent(BindPhoneActivity.this, RegisterInfoWebview.class);
                intent04.putExtra("title", "隐私政策");
                intent04.putExtra("url", "http://m.portal.example/index/page/yinsizhengce?type=1");
                startActivity(intent04);
                break;
            case R.id.register_layout:
                View view01 = getWindow().peekDecorView();
                if (view01 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view01.getWindowToken(), 0);
                }
                // Created on the UI thread so its messages and the toasts from showBindError run
                // on the main looper; it must exist before the thread starts, because the worker
                // thread posts to it.
                myHandler01 = new MyHandler01();
                Thread thread01 = new Thread(requestThread01); //开启子线程
                thread01.start();
                break;
            case R.id.register_button:
                finish();
                break;

            default:
                break;
        }
    }

    //定义全局变量，请求网络后返回的数据
    private MyHandler myHandler;
    private MyHandler01 myHandler01;
    /**
     * Holds the number that passed validation, but the request thread reads the input field again
     * instead of this value.
     */
    private String mobileStr;

    /**
     * 点击发送验证码
     */
    public void code_btn_void() {
        mobileStr = phone_number.getText().toString();
        if (TextUtils.isEmpty(mobileStr)) {
            Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();

        } else if (!Utils.isMobileNO(mobileStr)) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(getApplicationContext(), "正在获取验证码", Toast.LENGTH_SHORT).show();
            // 65000 ms in total with 1000 ms ticks gives about 65 one-second label updates before
            // onFinish re-enables the button.
            time = new TimeCount(65000, 1000);
            time.start();

            // Built before the thread starts so that the reply always has a UI-thread handler to
            // go to.
            myHandler = new MyHandler();   //  发送验证码

            Thread thread = new Thread(requestThread);   //开启子线程
            thread.start();
        }
    }

    //发送验证码
    Runnable requestThread = new Runnable() {
        @Override
        public void run() {
            HttpClient httpClient = new HttpClient();
            org.apache.commons.httpclient.methods.GetMethod httpGet =
                    new GetMethod(Constants.BASE_URL + "port/wechat_login/get_user_verify?phone=" + phone_number.getText().toString());
            try {

                // Waits 700 ms before sending; if interrupted, the request is skipped and no reply
                // is delivered.
                Thread.sleep(700);
                httpClient.executeMethod(httpGet);

                byte[] bytes = httpGet.getResponseBody();
                // The body is decoded with the platform default charset and must be a JSON object
                // with flag and msg fields, otherwise the JSONException branch is taken.
                String response = new String(bytes);
                org.json.JSONObject obj = new org.json.JSONObject(response);
                String resultState = obj.getString("flag").toString();
                String msg_code = obj.getString("msg").toString();

                Bundle bundle = new Bundle();
                bundle.putString("result_state", resultState);
                bundle.putString("msg_code", msg_code);

                Message msg = new Message();
                msg.setData(bundle);
                myHandler.sendMessage(msg);   // 返回数据

            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };


    Runnable requestThread01 = new Runnable() {  //注册
        @Override
        public void run() {

            String url = Constants.BASE_URL + "port/wechat_login/get_user_bind";

            HttpPost post = new HttpPost(url); //创建HttpPost对象
            // 将参数放入键值对类NameValuePair中,再将该类放入List中
            List<NameValuePair> params = new ArrayList<>();
            // The fields are read when the thread runs, not when the button was tapped.
            params.add(new BasicNameValuePair("phone", phone_number.getText().toString()));   //手机号
            params.add(new BasicNameValuePair("password", input_password.getText().toString())); //密码
            params.add(new BasicNameValuePair("verify", input_code.getText().toString()));
            params.add(new BasicNameValuePair("uid", wechatId));
            params.add(new BasicNameValuePair("device_code", deviceCode));
            // type is 1 when the register button is checked and 2 otherwise, which includes the
            // case where neither button is checked.
            params.add(new BasicNameValuePair("type", registerBtn.isChecked() ? "1" : "2"));
            try {
                // Encodes the pairs as a URL-encoded form body in UTF-8 so that non-ASCII input is
                // kept intact.
                HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8"); //将参数编码，放在HttpEntity类中

                post.setEntity(entity); //添加请求参数
                DefaultHttpClient httpClient = new DefaultHttpClient(); //创建默认的httpclient实例
                HttpResponse response = httpClient.execute(post); //发送post请求

                // Any exception here is logged and a toast tells the user that the request or
                // parsing failed.
                String data01 = EntityUtils.toString(response.getEntity()); //获取服务器返回的内容
                org.json.JSONObject obj = new org.json.JSONObject(data01);
                String resultState = obj.getString("flag").toString();
                String msg_result = obj.getString("msg").toString();

                Bundle bundle = new Bundle();
                bundle.putString("result_state", resultState);
                bundle.putString("msg_code", msg_result);
                Message msg = new Message();
                msg.setData(bundle);
                myHandler01.sendMessage(msg);   // 返回数据


            } catch (HttpException e) {
                e.printStackTrace();
                showBindError();
            } catch (IOException e) {
                e.printStackTrace();
                showBindError();
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                showBindError();
            }
        }
    };

    /**
     * Runs on the worker thread; posting through myHandler01 moves the toast onto the main looper,
     * where Toast needs to run.
     */
    private void showBindError() {
        myHandler01.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Handles the verification-code reply on the UI thread, where a flag of "1" means the code was
     * sent.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //  验证码返回信息
            Bundle bundle = msg.getData();
            String resultState = bundle.getString("result_state");
            String msg_code = bundle.getString("msg_code");
            if (resultState.equals("1")) {
                Toast.makeText(getApplicationContext(), "验证码获取成功！", Toast.LENGTH_SHORT).show();
            } else {

                // Stops the countdown early and unlocks the button so the user can retry right
                // away, then shows the server's msg text.
                time.cancel();
                code_btn.setText("重新获取");
                code_btn.setClickable(true);
                Toast.makeText(getApplicationContext(), msg_code + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the bind or register reply: flag "1" opens LoginActivity and reports a success event
     * to analytics, while anything else shows the server message and reports a failure event.
     */
    class MyHandler01 extends Handler {
        public MyHandler01() {
        }

        public MyHandler01(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //注册返回信息
            Bundle bundle = msg.getData();
            String resultState = bundle.getString("result_state");
            String msg_code = bundle.getString("msg_code");
            if (resultState.equals("1")) {
                Toast.makeText(getApplicationContext(), "注册成功！", Toast.LENGTH_SHORT).show();
                RegisterEvent rEvent_success = new RegisterEvent("注册成功", true);
                //跳转到登录页面
                Intent intent = new Intent(BindPhoneActivity.this, LoginActivity.class);
                // This activity is not finished, so it stays on the back stack behind the login
                // screen.
                startActivity(intent);
                //发送注册数据统计
                JAnalyticsInterface.onEvent(getBaseContext(), rEvent_success);

            } else {
                Toast.makeText(getApplicationContext(), msg_code + "", Toast.LENGTH_SHORT).show();
                RegisterEvent rEvent_fail = new RegisterEvent("注册失败", true);
                //发送注册数据统计
                JAnalyticsInterface.onEvent(getBaseContext(), rEvent_fail);
                code_btn.setEnabled(true); //激活验证码按钮
            }
        }

    }


    /**
     * Drives the code button label during the lock; because onTick turns off clicks on every tick,
     * the lock holds for the whole countdown.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the retry label and clickability once the full 65 seconds have passed
            // without a cancel.
            code_btn.setText("重新获取");
            code_btn.setClickable(true);//重新获得点击
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            code_btn.setClickable(false);//防止重复点击
            // Integer division drops the remainder, so 64987 ms remaining shows as 64 seconds.
            code_btn.setText("倒计时" + millisUntilFinished / 1000 + "秒");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow enabled in onCreate closes the screen, just like the close
            // button.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
