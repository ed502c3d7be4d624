/*
 * Offers two rows, one for each way of linking an unbound third-party account. The activity is the
 * click listener for both rows, and onClick starts RelatingOldAccountActivity or BindPhoneActivity
 * by view id. It does not finish itself, so backing out of either screen returns here.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixneren.dxkt.base.BaseActivity;
import com.example.ixneren.R;

/**
 * 第三方帐号首次登录（尚未绑定）：关联已有帐号，或绑定手机号。
 * 第三方帐号的id已由CheckRegisterCallback存入"DOUXUE"的"wechatId"，两个页面都从那里读取。
 */
public class AccountRelatingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_relating);
        initToolbar("关联帐号");
        // Passing this as the listener compiles only because BaseActivity implements
        // View.OnClickListener; both rows end up in onClick below.
        findViewById(R.id.rl_relating_old_account).setOnClickListener(this);
        findViewById(R.id.rl_bind_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_relating_old_account://关联已有帐号
                startActivity(new Intent(this, RelatingOldAccountActivity.class));
                break;
            case R.id.rl_bind_phone://绑定手机号
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            // Any other view id that reaches this shared handler is ignored.
            default:
                break;
        }
    }
}
