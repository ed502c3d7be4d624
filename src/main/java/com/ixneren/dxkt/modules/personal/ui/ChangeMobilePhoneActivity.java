/*
 * Replaces the account's phone number in two steps. getCode validates the new number, starts a
 * 60-second countdown on the code link and asks the server to text a code. changePhone validates
 * the number and code again and submits them. The TimeCount in time is shared by the countdown,
 * resetCodeButton (which stops it early when the code request fails) and onDestroy. On a flag-1
 * reply the cached User gets the new phone and the activity returns it to the caller.
 */
package com.ixneren.dxkt.modules.personal.ui;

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
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 更换手机号：新手机号 + 短信验证码，经changePhone提交；成功后更新本地用户，以结果码24带回"phone"
 */
public class ChangeMobilePhoneActivity extends BaseActivity {

    private EditText et_phone, et_code;
    private TextView tv_get_code;
    private Button btn_confirm;
    /**
     * Holds the latest countdown so it can be cancelled on failure or destroy. Each successful
     * validation in getCode assigns a new one.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_phone);
        initToolbar("更换手机号");
        TextView tv_current_phone = (TextView) findViewById(R.id.tv_current_phone);
        // Shows the cached user's phone as it was at creation; the label is not refreshed while
        // this screen is open.
        tv_current_phone.setText("当前手机号：" + SharedPreferenceUtil.getInstance().getUser().getPhone());
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_get_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.btn_confirm:
                changePhone();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the same phone checks as changePhone, but not the code check. The countdown starts
     * before the request, so the link is already disabled while the request is in flight.
     */
    private void getCode() {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("请输入新手机号");
        } else if (!Utils.isMobileNO(phone)) {
            ToastUtil.showShort("请输入正确的手机号码");
        } else {
            // 60000 ms at 1000 ms ticks gives about sixty label updates. Each shows whole seconds
            // left because millisUntilFinished / 1000 truncates, so 45500 ms shows 45.
            time = new TimeCount(60000, 1000);
            time.start();
            RetrofitSingleton.getInstance().getsApiService()
                    .getVerifyCode(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonObject -> {
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            ToastUtil.showShort("验证码已发送，请注意查收");
                        } else {
                            // A refused request stops the countdown and re-enables the link at
                            // once, so the user can retry without waiting out the 60 seconds.
                            resetCodeButton();
                            ToastUtil.showShort(jsonObject.get("msg").getAsString());
                        }
                    }, throwable -> {
                        // A network error gets the same reset as a refusal, so the link does not
                        // stay locked after a failed send.
                        resetCodeButton();
                        ToastUtil.showShort("验证码获取失败，请检查网络");
                    });
        }
    }

    /**
     * The order of the checks decides which single message appears: empty phone first, then a
     * malformed phone, then an empty code.
     */
    private void changePhone() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("请输入新手机号");
        } else if (!Utils.isMobileNO(phone)) {
            ToastUtil.showShort("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
        } else {
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            User user = SharedPreferenceUtil.getInstance().getUser();
            // The same captured user instance is changed on success and saved back, so the stored
            // copy gets the new phone.
            RetrofitSingleton.getInstance().getsApiService()
                    .changePhone(user.getUidString(), phone, "1", code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonObject -> {
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            user.setPhone(phone);
                            SharedPreferenceUtil.getInstance().setUser(user);
                            ToastUtil.showShort("手机号修改成功");
                            Intent data = new Intent();
                            data.putExtra("phone", phone);
                            // Result code 24 carries the new number in extra "phone".
                            setResult(24, data);
                            finish();
                        } else {
                            ToastUtil.showShort(jsonObject.get("msg").getAsString());
                        }
                    }, throwable -> ToastUtil.showShort("修改失败，请检查网络"));
        }
    }

    /**
     * Does what onFinish does and also stops the timer, so no later tick can disable the link or
     * overwrite the "重新获取" label.
     */
    private void resetCodeButton() {
        if (time != null) {
            time.cancel();
        }
        tv_get_code.setText("重新获取");
        tv_get_code.setClickable(true);
    }

    /**
     * Cancelling before super.onDestroy stops ticks from touching tv_get_code after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner, non-static class so its callbacks can reach tv_get_code. It holds the activity
     * until it finishes or is cancelled.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_get_code.setText("重新获取");
            tv_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on every tick, so the link stays unclickable for the whole countdown.
            tv_get_code.setClickable(false);
            tv_get_code.setText("倒计时" + millisUntilFinished / 1000 + "秒");
        }
    }
}
