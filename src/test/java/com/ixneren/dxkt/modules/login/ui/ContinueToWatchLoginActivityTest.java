/*
 * Logs in on the password screen of the continue-watching flow, then checks that the login is
 * stored and that a single EventBus notice reaches a subscriber standing in for the course detail
 * screen. A wrong password leaves the screen open and posts no notice. Each test registers its own
 * subscriber on the default bus and unregisters it in finally. A failing assertion therefore does
 * not leave it registered for later tests.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.Manifest;
import android.widget.EditText;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.login.domain.EventBusInstantLoginState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContinueToWatchLoginActivityTest extends AppTestSupport {

    /** Receives the notice the course detail screen listens to. */
    public static class CourseDetail {
        /**
         * Messages of every notice received, in arrival order.
         */
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(EventBusInstantLoginState event) {
            got.add(event.getMsg());
        }
    }

    private static ContinueToWatchLoginActivity logIn(String password) {
        // READ_PHONE_STATE is granted before the activity is built, so any check for it during
        // setup and login sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ContinueToWatchLoginActivity login = Robolectric.buildActivity(ContinueToWatchLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.ll_login).performClick();
        return login;
    }

    @Test
    public void thePasswordScreenLogsInAndTellsTheCourseScreen() {
        CourseDetail detail = new CourseDetail();
        EventBus.getDefault().register(detail);
        try {
            ContinueToWatchLoginActivity login = logIn("123456");
            waitFor(login::isFinishing);
            // The account 13800000000 with password 123456 is uid 1.
            assertEquals(1, SharedPreferenceUtil.getInstance().getUser().getUid());
            assertEquals("13800000000", SharedPreferenceUtil.getInstance().getString("username", ""));
            assertEquals(1, detail.got.size());
            // Exactly one notice arrived, with the message "500".
            assertEquals("500", detail.got.get(0));
        } finally {
            EventBus.getDefault().unregister(detail);
        }
    }

    @Test
    public void aWrongPasswordLeavesThePasswordScreenOpen() {
        CourseDetail detail = new CourseDetail();
        EventBus.getDefault().register(detail);
        try {
            ContinueToWatchLoginActivity login = logIn("654321");
            // The failure shows up as the toast; by then no notice has been posted either.
            waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.isFinishing());
            assertTrue(detail.got.isEmpty());
        } finally {
            EventBus.getDefault().unregister(detail);
        }
    }
}
