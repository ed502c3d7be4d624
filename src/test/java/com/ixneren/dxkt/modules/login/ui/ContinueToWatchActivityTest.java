/*
 * Logs in on the quick-login screen with an SMS code for an account registered first. It checks
 * that the continue button stays disabled until a code is entered. On success the screen finishes
 * with RESULT_OK, and the stored user is the one for that phone.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.app.Activity;
import android.widget.EditText;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContinueToWatchActivityTest extends AppTestSupport {

    @Test
    public void theSmsCodeLogsIn() {
        String phone = "13900000080";
        TestAccounts.register(phone);
        ContinueToWatchActivity quick = Robolectric.buildActivity(ContinueToWatchActivity.class).setup().get();
        ((EditText) quick.findViewById(R.id.et_phone)).setText(phone);
        // No code has been entered yet, so the button is off.
        assertFalse(quick.findViewById(R.id.btn_continue_watch).isEnabled());
        quick.findViewById(R.id.btn_get_verify_code).performClick();
        // Waits until the server holds a code for this phone, which the next step types in.
        waitFor(() -> server.lastSmsCode(phone) != null);

        ((EditText) quick.findViewById(R.id.et_verification_code)).setText(server.lastSmsCode(phone));
        assertTrue(quick.findViewById(R.id.btn_continue_watch).isEnabled());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one tap per frame
        quick.findViewById(R.id.btn_continue_watch).performClick();
        waitFor(quick::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
        assertEquals(phone, SharedPreferenceUtil.getInstance().getUser().getPhone());
    }
}
