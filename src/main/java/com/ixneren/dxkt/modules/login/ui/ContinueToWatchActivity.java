/*
 * Lets a user log in with a phone number and a four-character SMS code. Text watchers on both
 * fields keep the request and submit buttons enabled only while the input passes isChinaPhoneLegal
 * or checkIfInputValidation, and losing focus shows toasts for bad input. Requesting a code calls
 * getVerifyCode and starts a 61-second countdown on the request button. Submitting calls
 * fastLogin, saves the parsed User through SharedPreferenceUtil and finishes with RESULT_OK.
 * Closing finishes with RESULT_CANCELED, and the text link swaps this screen for
 * ContinueToWatchLoginActivity.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.common.utils.http.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ContinueToWatchActivity extends BaseActivity {


    /**
     * Log tag used by both network calls; its value is not the class name, so log filters must
     * search for this string.
     */
    private static final String TAG = "FastLoginActivity";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.btn_continue_watch)
    Button btnContinueWatch;
    @BindView(R.id.btn_close_dialog)
    ImageButton btnCloseDialog;
    @BindView(R.id.tv_shoujimimadenglu)
    TextView tvShoujimimadenglu;
    /**
     * Set from the verify field of the data object in a successful getVerifyCode reply.
     */
    private String mReceivedVerifyCode;
    /**
     * Countdown that drives the request button's label. It is null when none is running, and it is
     * cancelled and cleared on close or when a code reply arrives.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_to_watch);
        ButterKnife.bind(this);
        initPhoneEditText();

        initVerifyEditText();

        // Initial states are computed here because the watchers fire only on later edits, so with
        // empty fields both buttons start disabled.
        btnGetVerifyCode.setEnabled(isChinaPhoneLegal(etPhone.getText().toString()));
        btnContinueWatch.setEnabled(checkIfInputValidation());
    }

    private void initVerifyEditText() {
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluated after every edit so the submit button follows both fields.
                btnContinueWatch.setEnabled(checkIfInputValidation());
            }
        });
        etVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // These checks run only when focus leaves the field. Empty input shows both toasts
                // one after the other, since an empty string also fails the length-4 check.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(etVerificationCode.getText().toString())) {
                        ToastUtil.showLongToast(getApplicationContext(), "验证码不能为空!");
                    }
                    if (etVerificationCode.getText().length() != 4) {
                        ToastUtil.showLongToast(getApplicationContext(), "您输入的验证码不符合要求!");
                    }
                }
            }
        });
    }

    private void initPhoneEditText() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both buttons depend on the phone field: the request button needs only a legal
                // number, while the submit button also needs a four-character code.
                btnContinueWatch.setEnabled(checkIfInputValidation());
                btnGetVerifyCode.setEnabled(isChinaPhoneLegal(etPhone.getText().toString()));
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if ("".equals(etPhone.getText().toString())) {
                        ToastUtil.showLongToast(getApplicationContext(), "手机号不能为空!");
                    }
                    // As with the code field, an empty number triggers both messages, because an
                    // empty string also fails the pattern.
                    if (!isChinaPhoneLegal(etPhone.getText().toString())) {
                        ToastUtil.showLongToast(getApplicationContext(), "您输入的手机号不符合要求!");
                    }
                }
            }
        });
    }


    @OnClick(R.id.btn_continue_watch)
    public void onContinueWath(View view) {

        String phoneNumber = etPhone.getText().toString();
        String verifyCode = etVerificationCode.getText().toString();
        // fastLogin replies with a JSON object whose flag must be 1. Any other flag becomes an
        // error that carries the server's msg, so it reaches the error callback below.
        RetrofitSingleton.getInstance().getsApiService()
                .fastLogin(phoneNumber, verifyCode)
                .flatMap(jsonObject -> {
                    Observable<User> observable;
                    // If flag is absent, get returns null and getAsInt throws. RxJava turns an
                    // exception thrown inside flatMap into onError.
                    int loginSuccess = jsonObject.get("flag").getAsInt();
                    if (loginSuccess != 1) {
                        String errorMsg = jsonObject.get("msg").getAsString();
                        RuntimeException loginExeption = new RuntimeException(errorMsg);
                        observable = Observable.error(loginExeption);
                    } else {
                        Gson gson = new Gson();
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        // Gson maps the user object, then token and sess_id are copied from the
                        // enclosing data object, because they sit beside user rather than inside
                        // it.
                        User user = gson.fromJson(data.get("user"), User.class);
                        user.setToken(data.get("token").getAsString());
                        user.setSess_id(data.get("sess_id").getAsString());
                        observable = Observable.just(user);
                    }
                    return observable;

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(user -> {
                    Log.i(TAG, "[onCreate] " + user);
                })
                .doOnError(throwable -> {
                })
                .subscribe(user -> {
                    Log.i(TAG, "[fastLogin] " + user.getUid());
                    // The User is saved before setResult and finish, so it is already stored when
                    // this screen closes with RESULT_OK.
                    SharedPreferenceUtil.getInstance().setUser(user);
                    ContinueToWatchActivity.this.setResult(Activity.RESULT_OK);
                    finish();
                }, throwable -> {
                    Log.e(TAG, "[fastLogin] failed", throwable);
                    // The server's msg from the flag check is shown as is. A throwable with a null
                    // or empty message falls back to the generic login-failed text.
                    ToastUtil.showLongToast(getApplicationContext(), TextUtils.isEmpty(throwable.getMessage()) ? "登录失败" : throwable.getMessage());
                });

    }

    @OnClick({R.id.btn_close_dialog, R.id.btn_get_verify_code, R.id.tv_shoujimimadenglu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close_dialog:
                // Cancelling first stops onTick from changing the button after the screen is
                // closed.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                ContinueToWatchActivity.this.setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_get_verify_code:
                code_btn_void();
                break;
            case R.id.tv_shoujimimadenglu:
                // This screen finishes before the password screen starts, so the two replace each
                // other instead of stacking.
                finish();
                Intent intent = new Intent(this, ContinueToWatchLoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns true only when the phone matches isChinaPhoneLegal and the code is exactly four
     * characters. For example, 13812345678 with 1234 passes, but the same number with 123 fails.
     */
    private boolean checkIfInputValidation() {
        boolean isValidate = true;
        if ("".equals(etPhone.getText().toString())) {
            isValidate = false;
        }
        if (!isChinaPhoneLegal(etPhone.getText().toString())) {
            isValidate = false;
        }

        if ("".equals(etVerificationCode.getText().toString())) {
            isValidate = false;
        }

        if (etVerificationCode.getText().length() != 4) {
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * 验证手机格式
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // 验证手机号
        String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
        // The pattern is compiled on every call. It accepts 13 plus a digit, 15 plus any character
        // except 4, 18 plus a digit, 17 plus 0–8, or 145/147, followed by exactly eight digits.
        // For example, 13812345678 matches, while 15412345678 and 1381234567 do not.
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }


    /**
     * 获取验证码点击事件
     */
    public void code_btn_void() {
        // This check uses Utils.isMobileNO. Either failed check returns before the request is sent
        // or the countdown is created.
        String phoneNum = etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        } else if (!Utils.isMobileNO(phoneNum)) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "正在获取验证码", Toast.LENGTH_SHORT).show();
        RetrofitSingleton.getInstance().getsApiService()
                .getVerifyCode(phoneNum)
                .flatMap(jsonObject -> {
                    Observable<JsonObject> observable;
                    // Only flag 1 passes the data object on. Any other flag turns msg into an
                    // error for the toast in the error callback.
                    int result = jsonObject.get("flag").getAsInt();
                    if (result == 1) {
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        observable = Observable.just(data);
                    } else {
                        String errorMsg = jsonObject.get("msg").getAsString();
                        RuntimeException loginExeption = new RuntimeException(errorMsg);
                        observable = Observable.error(loginExeption);
                    }
                    return observable;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                })
                .subscribe(jsonObject -> {
                    mReceivedVerifyCode = jsonObject.get("verify").getAsString();
                    ToastUtil.showLongToast(getApplicationContext(), "验证码已成功发送，请注意查收");

                    // On a successful reply the running countdown is cancelled, the button goes
                    // straight back to its re-request label and enabled state, and the submit
                    // button is re-evaluated.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer = null;
                    }
                    btnGetVerifyCode.setText("重新获取");
                    btnGetVerifyCode.setEnabled(true);
                    btnContinueWatch.setEnabled(checkIfInputValidation());

                }, throwable -> {
                    Log.e(TAG, "[getVerifyCode] failed", throwable);
                    ToastUtil.showLongToast(getApplicationContext(), TextUtils.isEmpty(throwable.getMessage()) ? "获取验证码失败" : throwable.getMessage());
                });

        // Created and started right after subscribing, so the countdown begins before the reply
        // arrives. It runs for 61000 ms with 1000 ms ticks. onTick floors millisUntilFinished to
        // whole seconds, so the label counts down from about 60 and keeps the button disabled
        // until onFinish.
        mCountDownTimer = new CountDownTimer(61 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                btnGetVerifyCode.setEnabled(false);
                btnGetVerifyCode.setText("倒计时" + millisUntilFinished / 1000 + "秒");
            }

            public void onFinish() {
                btnGetVerifyCode.setText("重新获取");
                btnGetVerifyCode.setEnabled(true);
            }
        };
        mCountDownTimer.start();
    }

}
