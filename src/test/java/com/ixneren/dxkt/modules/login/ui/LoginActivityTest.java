/*
 * Drives the login screen's phone-and-password and WeChat sign-in flows under Robolectric and
 * checks what each one leaves behind: the stored user, the "DOUXUE" preferences, the activity
 * result, and the notices posted on RxBus and EventBus. The first test collects LoginStateEvent
 * values through an RxBus subscription and collects the home page's EventBus notice through a
 * registered HomePage. It releases both in a finally block. The second test follows an unbound
 * WeChat account through the relating screens and then logs it straight in.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.EventBusMainActivityLoginState;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.personal.domain.User;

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

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    /** Receives the EventBus notice the home page listens to. */
    public static class HomePage {
        /**
         * Each delivered notice is appended in order, so the test can assert that exactly one
         * arrived (a second post would make the size 2) and read its message.
         */
        final List<EventBusMainActivityLoginState> got = new ArrayList<>();

        @Subscribe
        public void on(EventBusMainActivityLoginState event) {
            got.add(event);
        }
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessageAndTheRightOneLogsIn() {
        List<LoginStateEvent> states = new ArrayList<>();
        // Subscribed before the activity is built so no login-state event can slip past; the list
        // must still be empty after the refused attempt, which proves a failed login posts
        // nothing.
        Disposable rx = RxBus.getDefault().toObservable(LoginStateEvent.class).subscribe(states::add);
        HomePage home = new HomePage();
        EventBus.getDefault().register(home);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.et_username)).setText("13800000000");
            ((EditText) login.findViewById(R.id.et_password)).setText("654321");
            login.findViewById(R.id.login_layout).performClick();
            // The reply arrives asynchronously, so the test waits for the toast with the server's
            // refusal text instead of sleeping a fixed time.
            waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            // After the refusal the screen stays open, the stored user keeps uid 0 and no
            // login-state event has been posted.
            assertFalse(login.isFinishing());
            assertEquals(0, SharedPreferenceUtil.getInstance().getUser().getUid());
            assertTrue(states.isEmpty());

            ((EditText) login.findViewById(R.id.et_password)).setText("123456");
            login.findViewById(R.id.login_layout).performClick();
            // Finishing is the sign the second attempt succeeded; every assertion below depends on
            // it having happened.
            waitFor(login::isFinishing);

            User user = SharedPreferenceUtil.getInstance().getUser();
            assertEquals(1, user.getUid());
            assertEquals("都学学员", user.getUname());
            assertFalse(user.getToken().isEmpty());
            // The account's programme is stored under the "professional" key, which is why no
            // first-time step opens below.
            assertEquals("MBA", SharedPreferenceUtil.getInstance().getString("professional", ""));
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            assertEquals(1, states.size());
            assertTrue(states.get(0).isLogin());
            // Exactly one home-page notice is expected, carrying the message "500".
            assertEquals(1, home.got.size());
            assertEquals("500", home.got.get(0).getMsg());
            // the programme is chosen already, so no first-time step opens
            assertNull(nextScreen(login));

            // the next visit offers the number that logged in
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The phone field of a freshly built login screen is prefilled with the number stored
            // by the successful login.
            assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        } finally {
            // Released in finally so a failed assertion does not leave this subscriber or the
            // HomePage attached when the next test runs.
            rx.dispose();
            EventBus.getDefault().unregister(home);
        }
    }

    @Test
    public void aWechatAccountNotYetBoundIsSentToRelateOneAndOnceBoundLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no account bound to this WeChat id, the tap finishes the login screen and starts
        // AccountRelatingActivity instead of logging in.
        login.findViewById(R.id.iv_wechat_login).performClick();
        waitFor(login::isFinishing);
        Intent next = nextScreen(login);
        assertEquals(AccountRelatingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        SharedPreferences douxue = RuntimeEnvironment.getApplication().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        // The WeChat id is kept in the "DOUXUE" preferences for the relating screens, while the
        // stored user stays at uid 0 because nobody logged in.
        assertFalse(douxue.getString("wechatId", "").isEmpty());
        assertEquals(0, SharedPreferenceUtil.getInstance().getUser().getUid());

        // relate it to the demo account, as the relating screens offer
        AccountRelatingActivity relating = Robolectric.buildActivity(AccountRelatingActivity.class, next).setup().get();
        relating.findViewById(R.id.rl_relating_old_account).performClick();
        next = nextScreen(relating);
        assertEquals(RelatingOldAccountActivity.class.getName(), next.getComponent().getClassName());
        RelatingOldAccountActivity old = Robolectric.buildActivity(RelatingOldAccountActivity.class, next).setup().get();
        ((EditText) old.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) old.findViewById(R.id.et_password)).setText("1234567");
        old.findViewById(R.id.tv_confirm).performClick();
        // The wrong password 1234567 is refused with the same toast as a bad phone login, and no
        // screen is started.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen(old));
        ((EditText) old.findViewById(R.id.et_password)).setText("123456");
        old.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "注册成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The correct password relates the accounts, shows the success toast and returns to
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextScreen(old).getComponent().getClassName());

        // the same WeChat account now logs straight in
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        second.findViewById(R.id.iv_wechat_login).performClick();
        // Now that the id is bound, the tap logs in and finishes without starting any other
        // screen.
        waitFor(second::isFinishing);
        assertNull(nextScreen(second));
        User user = SharedPreferenceUtil.getInstance().getUser();
        assertEquals(1, user.getUid());
        assertNotNull(douxue.getString("token", null));
        // The successful WeChat login writes a token and the bound phone number into "DOUXUE".
        assertEquals("13800000000", douxue.getString("phone", ""));
    }
}
