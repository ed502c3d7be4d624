/*
 * Tests the landing screen's WeChat button. An account with no phone bound is sent to
 * BindPhoneActivity. Once the bind request is sent directly, the same account lands on
 * MainActivity logged in as uid 1. A second test checks that the screen still opens when the
 * phone-state permission is denied.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.Manifest;
import android.telephony.TelephonyManager;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest extends AppTestSupport {

    @Test
    public void aNewWechatAccountGoesToBindAPhoneAndABoundOneToTheMainScreen() {
        // Granted up front so this test exercises only the WeChat path; the denied case is covered
        // separately below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginNewActivity landing = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        landing.findViewById(R.id.btn_wechat).performClick();
        waitFor(landing::isFinishing);
        assertEquals(BindPhoneActivity.class.getName(), nextScreen(landing).getComponent().getClassName());

        // bind it to the demo account, as BindPhoneActivity's bind choice does
        String wechatId = RuntimeEnvironment.getApplication().getSharedPreferences("DOUXUE", 0).getString("wechatId", "");
        TestAccounts.request("port/wechat_login/get_user_bind", "phone", "13800000000", "password", "123456",
                "uid", wechatId, "type", "2");

        LoginNewActivity again = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        again.findViewById(R.id.btn_wechat).performClick();
        waitFor(again::isFinishing);
        // Once bound, the same tap leads to MainActivity and the stored user becomes uid 1.
        assertEquals(MainActivity.class.getName(), nextScreen(again).getComponent().getClassName());
        assertEquals(1, SharedPreferenceUtil.getInstance().getUser().getUid());
    }

    @Test
    public void theLoginScreenOpensWithoutThePhonePermission() {
        // Only the TelephonyManager shadow's permission flag is cleared; the screen must open and
        // not finish.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        LoginNewActivity landing = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        assertFalse(landing.isFinishing());
    }
}
