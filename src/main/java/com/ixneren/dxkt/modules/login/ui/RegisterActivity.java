/*
 * Validates input locally before each network call. getCode checks the phone, starts a 60-second
 * TimeCount that locks the code link, then asks the API service to send a code. register checks
 * phone, code and password, hides the keyboard, disables the button and posts the form on the io
 * scheduler. Both replies count as success only when flag is 1; otherwise the server's msg is
 * shown. resetCodeButton and onDestroy cancel the shared timer.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.component.HttpRequest;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

/**
 * 注册：手机号 + 短信验证码 + 密码。
 * 注册成功后以结果码7878带回"uname"(手机号)和"pwd"，LoginActivity用它们直接登录。
 */
public class RegisterActivity extends BaseActivity {

    private EditText et_phone, et_code, et_password;
    private TextView tv_get_code;
    private Button btn_register;
    /**
     * Holds the timer from the latest valid code request; resetCodeButton and onDestroy cancel it.
     */
    private TimeCount time;
    /**
     * Whole-string match with Pattern.matches: 6 to 16 characters, each a digit, an ASCII letter
     * or one of the listed symbols. Spaces and non-ASCII characters fail, so "abc123" passes while
     * "abc12" (5 long) fails.
     */
    String passwordPattern = "[-\\da-zA-Z`=\\\\\\[\\];',./~!@#$%^&*()_+|{}:\"<>?]{6,16}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initToolbar("注册");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        btn_register = (Button) findViewById(R.id.btn_register);
        // Both views use this activity as listener; onClick dispatches by id to getCode or
        // register.
        tv_get_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.btn_register:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * 获取注册验证码
     */
    private void getCode() {
        // The phone is trimmed, so a number with stray spaces still passes the empty and format
        // checks.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("请输入手机号码");
        } else if (!Utils.isMobileNO(phone)) {
            ToastUtil.showShort("请输入正确的手机号码");
        } else {
            // The countdown starts before the request is sent: 60000 ms in total, ticking every
            // 1000 ms. The link text drops the fraction, so 12500 ms left shows 12 seconds.
            time = new TimeCount(60000, 1000);
            time.start();
            RetrofitSingleton.getInstance().getsApiService()
                    .getVerifyCode(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonObject -> {
                        // Any flag other than 1 shows the server's msg and unlocks the link right
                        // away, so a refused send does not make the user wait out the minute.
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            ToastUtil.showShort("验证码已发送，请注意查收");
                        } else {
                            resetCodeButton();
                            ToastUtil.showShort(jsonObject.get("msg").getAsString());
                        }
                    }, throwable -> {
                        // Failed requests also unlock the link so the user can retry at once.
                        resetCodeButton();
                        ToastUtil.showShort("验证码获取失败，请检查网络");
                    });
        }
    }

    private void register() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces fail the pattern instead of
        // being dropped silently.
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("请输入手机号码");
        } else if (!Utils.isMobileNO(phone)) {
            ToastUtil.showShort("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
        } else if (!Pattern.matches(passwordPattern, password)) {
            ToastUtil.showShort("请输入6-16位密码");
        } else {
            // peekDecorView returns null when the window has no decor yet, hence the guard before
            // hiding the keyboard.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // Disabled to block duplicate submits while the request is pending; both the success
            // and error callbacks enable it again.
            btn_register.setEnabled(false);
            MbaParameters params = new MbaParameters();
            params.add("phone", phone);
            params.add("verify", code);
            params.add("password", password);
            // fromCallable runs the blocking openUrl on the io thread chosen by subscribeOn. The
            // text is parsed there as well, so a reply that is not a JSON object ends in the error
            // callback.
            Observable.fromCallable(() -> HttpRequest.openUrl(this, Constants.BASE_URL + "port/passport_new/register", "POST", params))
                    .map(result -> new JsonParser().parse(result).getAsJsonObject())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((JsonObject jsonObject) -> {
                        btn_register.setEnabled(true);
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            ToastUtil.showShort("注册成功");
                            // LoginActivity登录用
                            Intent data = new Intent();
                            data.putExtra("uname", phone);
                            data.putExtra("pwd", password);
                            setResult(7878, data);
                            finish();
                        } else {
                            ToastUtil.showShort(jsonObject.get("msg").getAsString());
                        }
                    }, throwable -> {
                        btn_register.setEnabled(true);
                        ToastUtil.showShort("注册失败，请检查网络");
                    });
        }
    }

    /**
     * Cancels the countdown first so a later onTick cannot lock the link again, then sets the same
     * text and clickable state that onFinish would.
     */
    private void resetCodeButton() {
        if (time != null) {
            time.cancel();
        }
        tv_get_code.setText("重新获取");
        tv_get_code.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks no longer touch views once the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner class, so each timer reaches tv_get_code and keeps the activity referenced until it
     * finishes or is cancelled.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_get_code.setText("重新获取");
            tv_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickable is set false on every tick, so the link stays locked for the whole
            // countdown.
            tv_get_code.setClickable(false);
            tv_get_code.setText("倒计时" + millisUntilFinished / 1000 + "秒");
        }
    }
}
