/*
 * Tests two actions on the settings screen, each confirmed through the latest alert dialog.
 * Logging out must finish the screen with result code 200, reset the stored user and token, and
 * post exactly one logged-out LoginStateEvent on RxBus. Clearing the picture cache must delete a
 * file the test planted, show a zero size and keep the cache directory itself.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSetActivityTest extends AppTestSupport {

    /**
     * Presses the positive button of the latest dialog, then idles the main looper so work posted
     * by its click handler runs before the asserts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logoutForgetsTheUser() {
        TestAccounts.logIn("13800000000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        List<LoginStateEvent> states = new ArrayList<>();
        // The subscription is made before logout so the event posted during it is collected. It is
        // disposed in finally, so the subscriber does not outlive the test even when an assert
        // fails.
        Disposable rx = RxBus.getDefault().toObservable(LoginStateEvent.class).subscribe(states::add);
        try {
            AppSetActivity settings = Robolectric.buildActivity(AppSetActivity.class).setup().get();
            settings.findViewById(R.id.exit_login).performClick();
            confirm();
            waitFor(settings::isFinishing);

            assertEquals(200, shadowOf(settings).getResultCode());
            // After logout a stored user object is still returned, but with uid 0, and the token
            // reads back as the empty default.
            assertEquals(0, SharedPreferenceUtil.getInstance().getUser().getUid());
            assertEquals("", SharedPreferenceUtil.getInstance().getString("token", ""));
            assertEquals(1, states.size());
            assertFalse(states.get(0).isLogin());
        } finally {
            rx.dispose();
        }
    }

    @Test
    public void clearingThePictureCacheEmptiesIt() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        // Writes 2048 zero bytes, which the screen shows as 2.00KB (2048 / 1024 = 2, with two
        // decimals).
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        AppSetActivity settings = Robolectric.buildActivity(AppSetActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.picture_cache_data);
        assertEquals("2.00KB", size.getText().toString());

        settings.findViewById(R.id.picture_cache_clear).performClick();
        confirm();
        assertFalse(cached.exists());
        assertEquals("0K", size.getText().toString());
        // Clearing removes the contents, but the cache directory itself must still exist
        // afterwards.
        assertTrue(RuntimeEnvironment.getApplication().getCacheDir().isDirectory());
    }
}
