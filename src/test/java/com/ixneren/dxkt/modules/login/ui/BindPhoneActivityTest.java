/*
 * Follows a new WeChat login through account linking to the phone-binding screen. There it
 * registers a phone with an SMS code, first a wrong code and then the real one, and then logs in
 * with WeChat again. The second login ends with the stored user's phone equal to the registered
 * number, so the WeChat account now leads to that account.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Intent;
import android.widget.EditText;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest extends AppTestSupport {

    @Test
    public void aNewWechatAccountRegistersAPhoneAndThenLogsInWithIt() {
        String phone = "13900000004";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_wechat_login).performClick();
        // The login screen finishes, and the screen it started is the account-linking one built
        // next.
        waitFor(login::isFinishing);
        AccountRelatingActivity relating = Robolectric.buildActivity(AccountRelatingActivity.class, nextScreen(login)).setup().get();
        relating.findViewById(R.id.rl_bind_phone).performClick();
        Intent open = nextScreen(relating);
        assertEquals(BindPhoneActivity.class.getName(), open.getComponent().getClassName());

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, open).setup().get();
        // Switches the binding screen to its register option before a number is entered.
        bind.findViewById(R.id.rb_register).performClick();
        ((EditText) bind.findViewById(R.id.et_username)).setText(phone);
        bind.findViewById(R.id.receive_code).performClick();
        waitFor(() -> "验证码获取成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The code sent for this phone, read from the test server.
        String code = server.lastSmsCode(phone);
        EditText codeField = bind.findViewById(R.id.et_code);
        ((EditText) bind.findViewById(R.id.et_password)).setText("abc123");

        // Picks a code that cannot match: "1111" when the real code is "0000", otherwise "0000".
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        bind.findViewById(R.id.register_layout).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code starts no screen.
        assertNull(nextScreen(bind));

        codeField.setText(code);
        bind.findViewById(R.id.register_layout).performClick();
        waitFor(() -> "注册成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Successful registration returns to the login screen.
        assertEquals(LoginActivity.class.getName(), nextScreen(bind).getComponent().getClassName());

        // the WeChat account now logs in as the new phone's account
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        second.findViewById(R.id.iv_wechat_login).performClick();
        waitFor(second::isFinishing);
        assertEquals(phone, SharedPreferenceUtil.getInstance().getUser().getPhone());
    }
}
