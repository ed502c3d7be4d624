/*
 * Lets the user edit their email. The field is prefilled from the caller's extra and checked
 * locally against a pattern, then sent to the server with the stored uid and name. Only a reply
 * with flag 1 updates the cached User in SharedPreferenceUtil and hands the address back. Any
 * other reply shows the server's msg and leaves the screen open.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

/**
 * 修改邮箱：extra "email"为当前邮箱；经updateUserInfo保存，成功后更新本地用户，以结果码22带回"email"
 */
public class ChangeEmailActivity extends BaseActivity {

    private EditText et_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        initToolbar("修改邮箱");
        et_email = (EditText) findViewById(R.id.et_email);
        CharSequence email = getIntent().getCharSequenceExtra("email");
        // An absent or empty extra leaves the field blank. Otherwise the cursor is placed after
        // the last character so typing continues the address.
        if (!TextUtils.isEmpty(email)) {
            et_email.setText(email);
            et_email.setSelection(email.length());
        }
        Button btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            String email = et_email.getText().toString().trim();
            if (!Pattern.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*", email)) {
                ToastUtil.showShort("请输入正确的邮箱格式");
            } else {
                // peekDecorView returns null when no decor view exists yet, so the keyboard is
                // hidden only when there is a window token to pass.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The user is read once here and captured by the success lambda, which changes and
                // writes back this same instance.
                User user = SharedPreferenceUtil.getInstance().getUser();
                // The request runs on the io scheduler and its reply is handled on the main
                // thread, so the toasts and finish() run on the UI thread. A transport error only
                // shows a toast and keeps the user on this screen.
                RetrofitSingleton.getInstance().getsApiService()
                        .updateUserInfo(user.getUid(), user.getUname(), email)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(jsonObject -> {
                            if (jsonObject.get("flag").getAsInt() == 1) {
                                user.setEmail(email);
                                SharedPreferenceUtil.getInstance().setUser(user);
                                ToastUtil.showShort("修改成功");
                                Intent data = new Intent();
                                data.putExtra("email", email);
                                // The caller reads the new address from extra "email" under result
                                // code 22 rather than RESULT_OK.
                                setResult(22, data);
                                finish();
                            } else {
                                ToastUtil.showShort(jsonObject.get("msg").getAsString());
                            }
                        }, throwable -> ToastUtil.showShort("修改失败，请检查网络"));
            }
        }
    }
}
