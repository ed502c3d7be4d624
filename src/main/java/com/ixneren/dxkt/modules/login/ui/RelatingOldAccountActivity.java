/*
 * Runs the screen that binds a WeChat login to an existing phone-and-password account. onCreate
 * loads the WeChat id and device code from the "DOUXUE" preferences and attaches focus checks to
 * the two inputs. Tapping confirm creates MyHandler01 on the main thread and then starts a
 * background thread running requestThread01, which posts the form to the server. The result always
 * comes back as a Bundle with "result_state" and "msg_code", either parsed from the reply or
 * filled in by sendBindFailure. The handler then shows a toast, records a JAnalytics event and,
 * only when the state is "1", opens LoginActivity.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.RegisterEvent;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.LogUtils;
import com.example.ixneren.R;
import com.renraro.version.bean.ClearEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpException;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信oldaccount绑定
 */
public class RelatingOldAccountActivity extends AppCompatActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_username)
    ClearEditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.set_passwordtype)
    ImageView setPasswordtype;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Filled from the inputs when confirm is tapped; the request body is built from the inputs'
     * text again, not from these fields.
     */
    private String phone_number;
    private String input_password;
    /**
     * Both are read once in onCreate and default to "" when the key is missing; they are sent as
     * "uid" and "device_code".
     */
    private String wechatId;
    private String deviceCode;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relating_old_account);
        getIntent().getStringExtra("type");
        // Mode 0 is Context.MODE_PRIVATE; the same "DOUXUE" file holds "uid" for MyApplication.
        sharedPreferences = getSharedPreferences("DOUXUE", 0);
        editor = sharedPreferences.edit();
        wechatId = sharedPreferences.getString("wechatId","");
        deviceCode = sharedPreferences.getString("deviceCode","");

        // Must follow setContentView so the ids can be found, and precede initListener, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener(){
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                        // Allows 6 to 16 characters from the class in passwordPattern: "abc123"
                        // matches, "abc12" is too short and "abc 123" fails because a space is not
                        // in the class. The check only shows a toast and does not block
                        // submission.
                        boolean result = Pattern.matches(passwordPattern, etPassword.getText().toString());
                        if (!result){
                            showTextToast("密码不符合要求");
                        }
                }
            }
        });
        etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (! hasFocus){
                    // Only the exact empty string warns; a name made of spaces passes.
                    if ("".equals(etUsername.getText().toString())){
                        showTextToast("用户名不能为空");
                    }
                }
            }
        });
    }

    /**
     * Reuses one Toast, so a new message replaces the one on screen instead of queueing behind it.
     */
    public void showTextToast(String msg) {
        if (mtoast == null){
            mtoast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }else{
            mtoast.setText(msg);
        }
        mtoast.show();	//显示Toast
    }


    @OnClick({R.id.iv_close, R.id.set_passwordtype, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close://关闭绑定
                finish();
                break;

            case R.id.tv_confirm://提交绑定
                phone_number = etUsername.getText().toString();
                input_password = etPassword.getText().toString();
                showTextToast(phone_number);
                // peekDecorView returns null when the window has no decor yet, in which case the
                // keyboard step is skipped.
                View view01 = getWindow().peekDecorView();
                if (view01 != null)
                {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view01.getWindowToken(), 0);
                }
                // The handler must exist before the thread starts, because requestThread01 and
                // sendBindFailure post to myHandler01. Created here on the main thread, it
                // delivers results on that thread, where toasts and startActivity can run.
                myHandler01 = new MyHandler01();
                // The HTTP call runs off the main thread, since Android rejects network access on
                // the UI thread.
                Thread thread01 = new Thread(requestThread01);
                thread01.start();
                break;
        }
    }

    private MyHandler01 myHandler01;//设置handler01
    public Toast mtoast;
    /**
     * Characters allowed: digits, ASCII letters and the listed punctuation, including backslash,
     * brackets and both quote marks.
     */
    String passwordPattern = "[-\\da-zA-Z`=\\\\\\[\\];',./~!@#$%^&*()_+|{}:\"<>?]{6,16}";

    /**
     * handler01处理绑定请求的返回结果
     */
    class MyHandler01 extends Handler {
        /**
         * A Handler built without a Looper binds to the looper of the thread that constructs it,
         * here the main thread.
         */
        public MyHandler01() {
        }

        public MyHandler01(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both keys are always present: requestThread01 and sendBindFailure each put both
            // before sending.
            Bundle bundle = msg.getData();
            String resultState = bundle.getString("result_state");
            String msg_code = bundle.getString("msg_code");

            // flag=1时成功，否则显示返回的msg
            if (resultState.equals("1")) {
                // A success toast, then LoginActivity is started and the success event is
                // recorded.
                Toast.makeText(getApplicationContext(), "注册成功！", Toast.LENGTH_SHORT).show();
                //注册事件统计
                RegisterEvent rEvent_success = new RegisterEvent("注册成功", true);
                Intent intent = new Intent(RelatingOldAccountActivity.this, LoginActivity.class);
                RelatingOldAccountActivity.this.startActivity(intent);
                JAnalyticsInterface.onEvent(RelatingOldAccountActivity.this.getBaseContext(), rEvent_success);
            }else {
                // The concatenation makes the toast receive a String even if "msg" held no text.
                Toast.makeText(getApplicationContext(), "" + msg_code, Toast.LENGTH_SHORT).show();
                //注册失败事件统计
                RegisterEvent rEvent_fail = new RegisterEvent("注册失败", true);
                JAnalyticsInterface.onEvent(RelatingOldAccountActivity.this.getBaseContext(), rEvent_fail);
            }
        }
    }

    /**
     * 后台提交账号绑定请求，结果交给handler01处理
     */
    Runnable requestThread01 = new Runnable() {
        @Override
        public void run() {
            // The form is posted to Constants.BASE_URL plus this path.
            String url = Constants.BASE_URL + "port/wechat_login/get_user_bind";
            HttpPost post = new HttpPost(url);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // Reads the inputs' current text from the background thread at send time.
            pairs.add(new BasicNameValuePair("phone", etUsername.getText().toString()));
            pairs.add(new BasicNameValuePair("password", etPassword.getText().toString()));
            pairs.add(new BasicNameValuePair("uid", wechatId));
            pairs.add(new BasicNameValuePair("device_code", deviceCode));
            pairs.add(new BasicNameValuePair("type","2"));
            try {
                // Encodes the pairs as an application/x-www-form-urlencoded body in UTF-8.
                HttpEntity entity = new UrlEncodedFormEntity(pairs, "UTF-8");
                post.setEntity(entity);
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = httpClient.execute(post);
                // The whole response body is read as a string and logged before being parsed as
                // JSON.
                String data01 = EntityUtils.toString(response.getEntity());
                LogUtils.d(data01);
                JSONObject obj = new JSONObject(data01);
                // getString throws JSONException when "flag" or "msg" is absent; the handler is
                // then sent a failure result instead.
                String resultState = obj.getString("flag").toString();
                String msg_result = obj.getString("msg").toString();

                Bundle bundle = new Bundle();
                bundle.putString("result_state", resultState);
                bundle.putString("msg_code", msg_result);

                // sendMessage queues the Bundle to the main-thread handler, which reads it in
                // handleMessage.
                Message msg = new Message();
                msg.setData(bundle);
                myHandler01.sendMessage(msg);
            } catch (HttpException e) {
                // Network, protocol and parse failures all end in the same generic failure
                // message.
                e.printStackTrace();
                sendBindFailure();
            } catch (IOException e) {
                e.printStackTrace();
                sendBindFailure();
            } catch (JSONException e) {
                e.printStackTrace();
                sendBindFailure();
            }
        }
    };

    /**
     * Sends state "0", which takes the handler's failure branch and shows a fixed retry message.
     * Like the success path, it needs myHandler01 to be set already.
     */
    private void sendBindFailure() {
        Bundle bundle = new Bundle();
        bundle.putString("result_state", "0");
        bundle.putString("msg_code", "绑定失败，请稍后重试");
        Message msg = new Message();
        msg.setData(bundle);
        myHandler01.sendMessage(msg);
    }
}
