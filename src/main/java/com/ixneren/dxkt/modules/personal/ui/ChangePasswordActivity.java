/*
 * Changes the password. The old password must be non-empty, the new one must match passwordPattern
 * and equal the confirmation, and only then are uid, old and new password sent to the server. A
 * flag-1 reply shows a toast and closes the screen. Otherwise the server's msg or a network
 * message is shown and the fields keep what was typed.
 */
package com.ixneren.dxkt.modules.personal.ui;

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
import com.example.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

/**
 * 修改密码：原密码 + 两次新密码，经changePwd提交
 */
public class ChangePasswordActivity extends BaseActivity {

    private EditText et_old_password, et_new_password, et_confirm_password;
    /**
     * The whole string must be 6 to 16 characters, each an ASCII digit, letter or one of the
     * listed punctuation marks. Spaces and other characters fail, so "abc12" (five characters) and
     * "abc 123" (contains a space) are both rejected.
     */
    String passwordPattern = "[-\\da-zA-Z`=\\\\\\[\\];',./~!@#$%^&*()_+|{}:\"<>?]{6,16}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initToolbar("修改密码");
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        Button btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            // Unlike the other profile screens, these inputs are not trimmed, so spaces stay part
            // of the value as typed.
            String oldPassword = et_old_password.getText().toString();
            String newPassword = et_new_password.getText().toString();
            if (TextUtils.isEmpty(oldPassword)) {
                ToastUtil.showShort("请输入原密码");
            } else if (!Pattern.matches(passwordPattern, newPassword)) {
                ToastUtil.showShort("请输入6-16位新密码");
            } else if (!newPassword.equals(et_confirm_password.getText().toString())) {
                ToastUtil.showShort("两次密码不一致,请重新输入");
            } else {
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Only the uid is taken from the cached user; nothing is written back locally on
                // success.
                String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
                RetrofitSingleton.getInstance().getsApiService()
                        .changePwd(uid, oldPassword, newPassword)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(jsonObject -> {
                            if (jsonObject.get("flag").getAsInt() == 1) {
                                ToastUtil.showShort("密码修改成功");
                                finish();
                            } else {
                                ToastUtil.showShort(jsonObject.get("msg").getAsString());
                            }
                        }, throwable -> ToastUtil.showShort("修改失败，请检查网络"));
            }
        }
    }
}
