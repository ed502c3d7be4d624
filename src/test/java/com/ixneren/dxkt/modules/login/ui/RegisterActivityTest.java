/*
 * Walks a new phone number from the login screen through SMS-code registration and back. A wrong
 * code is refused. The right code finishes the register screen with the phone and password in its
 * result. The login screen then logs in with them and, with no programme chosen yet, opens
 * SelectProjectActivity. A second attempt with the same number is refused as already registered.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Intent;
import android.widget.EditText;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.steps.ui.SelectProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTestSupport {

    @Test
    public void registersWithTheSmsCodeRefusesAWrongOneAndLogsInWithTheNewAccount() {
        String phone = "13900000001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent open = nextScreen(login);
        assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());
        // The register screen is started for a result with request code 500, and the same intent
        // is used when the result is handed back below.
        assertEquals(500, shadowOf(login).getNextStartedActivityForResult().requestCode);

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The code comes from the test server's record for this number, not from the device.
        String code = server.lastSmsCode(phone);

        ((EditText) register.findViewById(R.id.et_code)).setText(code.equals("0000") ? "1111" : "0000");
        ((EditText) register.findViewById(R.id.et_password)).setText("secret99");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        ((EditText) register.findViewById(R.id.et_code)).setText(code);
        register.findViewById(R.id.btn_register).performClick();
        waitFor(register::isFinishing);
        // The finished register screen returns result code 7878, with the entered phone under
        // "uname" and the password under "pwd".
        assertEquals(7878, shadowOf(register).getResultCode());
        Intent result = shadowOf(register).getResultIntent();
        assertEquals(phone, result.getStringExtra("uname"));
        assertEquals("secret99", result.getStringExtra("pwd"));

        // back on the login screen the new account logs in, and has no programme chosen yet
        shadowOf(login).receiveResult(open, 7878, result);
        waitFor(login::isFinishing);
        assertEquals(phone, SharedPreferenceUtil.getInstance().getUser().getPhone());
        assertNotEquals(0, SharedPreferenceUtil.getInstance().getUser().getUid());
        // The new account has no programme, so the login screen opens SelectProjectActivity as its
        // next step.
        assertEquals(SelectProjectActivity.class.getName(), nextScreen(login).getComponent().getClassName());

        // the number is taken now
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_phone)).setText(phone);
        // Clears the earlier "code sent" toast so the wait below passes only on the reply to this
        // request.
        ShadowToast.reset();
        again.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // the app has the reply
        ((EditText) again.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        ((EditText) again.findViewById(R.id.et_password)).setText("secret99");
        again.findViewById(R.id.btn_register).performClick();
        // Registering a number that is already taken is refused with a toast, and the screen stays
        // open.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
