/*
 * Walks the forgotten-password flow. An unregistered number is refused, a wrong SMS code is
 * refused, and the right one opens the new-password screen. There, mismatched passwords are
 * refused and matching ones return result 20. That result is handed back to the forgot-password
 * screen, which resets the password; the server login check afterwards confirms the change.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Intent;
import android.widget.EditText;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.ixneren.dxkt.TestAccounts.awaitScreen;
import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTestSupport {

    @Test
    public void aNewPasswordIsSetWithTheSmsCode() {
        String phone = "13900000003";
        // The account must exist for the real number to get a code below.
        TestAccounts.register(phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent open = nextScreen(login);
        assertEquals(ForgotPassword.class.getName(), open.getComponent().getClassName());

        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, open).setup().get();
        EditText number = forgot.findViewById(R.id.et_username);
        number.setText("13911111111");
        forgot.findViewById(R.id.tv_gain_security_code).performClick();
        waitFor(() -> "此手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        number.setText(phone);
        forgot.findViewById(R.id.tv_gain_security_code).performClick();
        waitFor(() -> "验证码获取成功！".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastSmsCode(phone);

        EditText codeField = forgot.findViewById(R.id.et_security_code);
        // As in BindPhoneActivityTest: "1111" if the real code is "0000", otherwise "0000", so the
        // entered code is always wrong.
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        forgot.findViewById(R.id.set_conform).performClick();
        waitFor(() -> "验证码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen(forgot));

        codeField.setText(code);
        forgot.findViewById(R.id.set_conform).performClick();
        // Waits for the started screen instead of reading it at once, as the earlier checks do.
        Intent modify = awaitScreen(forgot);
        assertEquals(ModifierPwdActivity.class.getName(), modify.getComponent().getClassName());

        ModifierPwdActivity pwd = Robolectric.buildActivity(ModifierPwdActivity.class, modify).setup().get();
        ((EditText) pwd.findViewById(R.id.et_onepassword)).setText("newpass1");
        ((EditText) pwd.findViewById(R.id.et_twopassword)).setText("newpass2");
        pwd.findViewById(R.id.rl_login_layout).performClick();
        assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        // A mismatch keeps the screen open.
        assertFalse(pwd.isFinishing());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one tap per frame
        ((EditText) pwd.findViewById(R.id.et_twopassword)).setText("newpass1");
        pwd.findViewById(R.id.rl_login_layout).performClick();
        assertEquals(20, shadowOf(pwd).getResultCode());

        // The two activities were built separately, so the result is delivered to forgot by hand
        // with the same request intent and code 20; the reset request follows from there.
        shadowOf(forgot).receiveResult(modify, 20, shadowOf(pwd).getResultIntent());
        waitFor(() -> "密码重置成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Flag 0 for abc123 and 1 for newpass1: of the two, the server now accepts only the new
        // password.
        assertEquals(0, TestAccounts.request("port/passport/login", "loginname", phone, "password", "abc123").get("flag").getAsInt());
        assertEquals(1, TestAccounts.request("port/passport/login", "loginname", phone, "password", "newpass1").get("flag").getAsInt());
    }
}
