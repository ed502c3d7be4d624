/*
 * Drives the profile screen and each editor it opens: nickname, phone, email, password, area,
 * target programme and college, and photo. Each test makes a fresh account and opens the profile
 * through openProfile, which keeps its ActivityController in the profile field. The test then
 * builds the editor from the intent the profile started and acts on it. Finally it checks the
 * server's copy through TestAccounts, and what the profile shows after backToProfile has delivered
 * the editor's result. SMS codes come from the shared test server.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.home.ui.ChooseYourTargetActivity;
import com.ixneren.dxkt.modules.personal.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest extends AppTestSupport {

    /**
     * Holds the controller of the profile most recently opened by openProfile. backToProfile
     * drives this controller's lifecycle, so openProfile must run first in each test.
     */
    private ActivityController<PersonInfoActivity> profile;

    /**
     * Builds and sets up the profile, then waits until the locality text is non-empty, which the
     * tests take as the profile's data having loaded.
     */
    private PersonInfoActivity openProfile() {
        profile = Robolectric.buildActivity(PersonInfoActivity.class).setup();
        PersonInfoActivity screen = profile.get();
        waitFor(() -> text(screen, R.id.tv_locality).length() > 0);
        return screen;
    }

    /** Back on the profile from a screen it opened for a result. */
    private void backToProfile(Intent opened, Activity child) {
        // Replays a return from an editor in order. It pauses and stops the profile, hands it the
        // editor's result code and intent as the reply to the opened intent, then restarts, starts
        // and resumes it. This way both the profile's result handling and its resume path run.
        profile.pause().stop();
        shadowOf(profile.get()).receiveResult(opened, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        profile.restart().start().resume();
    }

    /**
     * Reads a TextView's text as a String; the cast fails if id names any other kind of view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndANewNicknameReachesTheServer() {
        User user = TestAccounts.newUser("13900000010");
        PersonInfoActivity screen = openProfile();
        // Here 13900000010 shows as 学员0010, and each unfilled field shows its prompt text.
        assertEquals("学员0010", text(screen, R.id.user_name));
        assertEquals("13900000010", text(screen, R.id.phone_text));
        assertEquals("请选择报考专业", text(screen, R.id.tv_major));
        assertEquals("请填写目标院校", text(screen, R.id.tv_university));
        assertEquals("请选择所在地区", text(screen, R.id.tv_locality));

        screen.findViewById(R.id.rl_signature).performClick();
        Intent open = nextScreen(screen);
        ModifyUserNameActivity modify = Robolectric.buildActivity(ModifyUserNameActivity.class, open).setup().get();
        TextInputLayout name = modify.findViewById(R.id.til_user_name);
        name.getEditText().setText("abc");
        // A three-character name leaves save disabled; the longer name is then saved with a click.
        assertFalse(modify.findViewById(R.id.btn_save).isEnabled());
        name.getEditText().setText("新的昵称abc");
        modify.findViewById(R.id.btn_save).performClick();
        waitFor(modify::isFinishing);

        // Reads the server's record directly, which shows the save reached the server before the
        // profile is refreshed.
        assertEquals("新的昵称abc", TestAccounts.serverUser(user.getUid()).get("uname").getAsString());
        backToProfile(open, modify);
        assertEquals("新的昵称abc", text(screen, R.id.user_name));
    }

    @Test
    public void aNewPhoneNeedsItsSmsCodeAndAFreeNumber() {
        User user = TestAccounts.newUser("13900000011");
        PersonInfoActivity screen = openProfile();
        screen.findViewById(R.id.rl_phone).performClick();
        Intent open = nextScreen(screen);
        ChangeMobilePhoneActivity change = Robolectric.buildActivity(ChangeMobilePhoneActivity.class, open).setup().get();
        EditText phone = change.findViewById(R.id.et_phone);
        EditText code = change.findViewById(R.id.et_code);

        phone.setText("13800000000");
        // The toast is reset so the wait below only sees the toast from this code request, not an
        // earlier one.
        ShadowToast.reset();
        change.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // the app has the reply
        // The test server records each code it sends. Using the real code for a number that is
        // already taken means only the taken-number check can refuse it.
        code.setText(server.lastSmsCode("13800000000"));
        change.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));

        phone.setText("13900000012");
        ShadowToast.reset();
        change.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // the app has the reply
        String sent = server.lastSmsCode("13900000012");
        // Picks a code that surely differs from the one sent: 1111 if the sent code was 0000,
        // otherwise 0000.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        change.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open so the correct code can be entered next.
        assertFalse(change.isFinishing());

        code.setText(sent);
        change.findViewById(R.id.btn_confirm).performClick();
        waitFor(change::isFinishing);
        assertEquals("13900000012", TestAccounts.serverUser(user.getUid()).get("phone").getAsString());
        backToProfile(open, change);
        assertEquals("13900000012", text(screen, R.id.phone_text));
    }

    @Test
    public void aNewEmailMustLookLikeOneAndReachesTheServer() {
        User user = TestAccounts.newUser("13900000013");
        PersonInfoActivity screen = openProfile();
        screen.findViewById(R.id.rl_email).performClick();
        Intent open = nextScreen(screen);
        ChangeEmailActivity change = Robolectric.buildActivity(ChangeEmailActivity.class, open).setup().get();
        EditText email = change.findViewById(R.id.et_email);

        email.setText("not-an-email");
        // The format check gives its toast at once, without a wait.
        change.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确的邮箱格式", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        email.setText("me@mail.example");
        change.findViewById(R.id.btn_save).performClick();
        waitFor(change::isFinishing);
        assertEquals("me@mail.example", TestAccounts.serverUser(user.getUid()).get("email").getAsString());
        backToProfile(open, change);
        assertEquals("me@mail.example", text(screen, R.id.email_text));
        // The new email must show in two places on the profile.
        assertEquals("me@mail.example", text(screen, R.id.user_email));
    }

    @Test
    public void aPasswordChangeNeedsTheOldPassword() {
        TestAccounts.newUser("13900000014");
        PersonInfoActivity screen = openProfile();
        screen.findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, nextScreen(screen)).setup().get();
        EditText old = change.findViewById(R.id.et_old_password);
        EditText fresh = change.findViewById(R.id.et_new_password);
        EditText confirm = change.findViewById(R.id.et_confirm_password);

        old.setText("abc123");
        fresh.setText("xyz789");
        // A mismatched confirmation is refused at once, so no wait is needed.
        confirm.setText("xyz788");
        change.findViewById(R.id.btn_save).performClick();
        assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());

        old.setText("abc124");
        confirm.setText("xyz789");
        change.findViewById(R.id.btn_save).performClick();
        // The wrong old password is only reported after a reply, so this waits for the toast.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        old.setText("abc123");
        change.findViewById(R.id.btn_save).performClick();
        waitFor(change::isFinishing);
        // After the change, logging in with the old password returns flag 0 and with the new
        // password flag 1.
        assertEquals(0, TestAccounts.request("port/passport/login", "loginname", "13900000014", "password", "abc123").get("flag").getAsInt());
        assertEquals(1, TestAccounts.request("port/passport/login", "loginname", "13900000014", "password", "xyz789").get("flag").getAsInt());
    }

    @Test
    public void theChosenAreaReachesTheServerAndShows() {
        User user = TestAccounts.newUser("13900000015");
        PersonInfoActivity screen = openProfile();
        screen.findViewById(R.id.rl_locality).performClick();
        ProvinceActivity area = Robolectric.buildActivity(ProvinceActivity.class, nextScreen(screen)).setup().get();
        ListView list = area.findViewById(R.id.lv_area);
        // One list shows each level in turn: three provinces, then two cities, then one district.
        // Each level is waited for by its count.
        waitFor(() -> list.getCount() == 3);
        pick(list, "江苏省");
        waitFor(() -> list.getCount() == 2);
        pick(list, "苏州市");
        waitFor(() -> list.getCount() == 1);
        pick(list, "姑苏区");
        // Choosing the district finishes the picker at once.
        assertTrue(area.isFinishing());

        // The profile shows the three parts joined by single spaces.
        waitFor(() -> text(screen, R.id.tv_locality).equals("江苏省 苏州市 姑苏区"));
        JsonObject held = TestAccounts.request("port/ucenter/get_user_area?uid=" + user.getUid()).getAsJsonObject("data");
        assertEquals("苏州市", held.get("city").getAsString());
        assertEquals("姑苏区", held.get("area").getAsString());
        // the next visit reads it from the server
        assertEquals("江苏省 苏州市 姑苏区", text(openProfile(), R.id.tv_locality));
    }

    /**
     * Clicks the first row whose item equals name. If no row matches, it fails with an
     * AssertionError that names the missing item.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void theTargetProgrammeAndCollegeReachTheServer() {
        User user = TestAccounts.newUser("13900000016");
        PersonInfoActivity screen = openProfile();
        screen.findViewById(R.id.rl_major).performClick();
        Intent open = nextScreen(screen);
        // The target screen is told which screen opened it through the from_to extra.
        assertEquals("from_personinfoactivity", open.getStringExtra("from_to"));
        ChooseYourTargetActivity target = Robolectric.buildActivity(ChooseYourTargetActivity.class, open).setup().get();
        target.findViewById(R.id.ll_mem).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one tap per frame
        target.findViewById(R.id.btn_enter).performClick();
        assertTrue(target.isFinishing());
        backToProfile(open, target);
        waitFor(() -> text(screen, R.id.tv_major).equals("工程管理硕士(MEM)"));
        assertEquals("工程管理硕士(MEM)", TestAccounts.serverUser(user.getUid()).get("professional").getAsString());
        // The chosen programme is kept both on the server and in shared preferences under
        // professional.
        assertEquals("工程管理硕士(MEM)", SharedPreferenceUtil.getInstance().getString("professional", ""));

        // Idles the main looper before the next tap, as after the tap on the target screen above.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.rl_university).performClick();
        open = nextScreen(screen);
        FillInCollegeActivity college = Robolectric.buildActivity(FillInCollegeActivity.class, open).setup().get();
        // Saving with an empty college is refused, and the prompt text is shown as a toast.
        college.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写目标院校", ShadowToast.getTextOfLatestToast());
        ((EditText) college.findViewById(R.id.et_college)).setText("示例大学");
        college.findViewById(R.id.btn_save).performClick();
        // Returns to the profile without checking that the college screen finished; the wait below
        // is on the profile's text instead.
        backToProfile(open, college);
        waitFor(() -> text(screen, R.id.tv_university).equals("示例大学"));
        assertEquals("示例大学", TestAccounts.serverUser(user.getUid()).get("intention_college").getAsString());
    }

    @Test
    public void aNewPhotoIsKeptAsTheUsersPicture() {
        TestAccounts.newUser("13900000017");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PersonInfoActivity screen = openProfile();
        screen.findViewById(R.id.layout01).performClick();
        Intent open = nextScreen(screen);
        ChangePhoto photo = Robolectric.buildActivity(ChangePhoto.class, open).setup().get();
        photo.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Replies to the capture intent with RESULT_OK and an 8x8 bitmap in the data extra, after
        // which the photo screen must finish.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, shot);
        assertTrue(photo.isFinishing());

        backToProfile(open, photo);
        String path = SharedPreferenceUtil.getInstance().getUser().getHeadimg();
        // The stored head image path must equal the newpath extra the photo screen returned, and
        // the file at that path must be non-empty.
        assertEquals(shadowOf(photo).getResultIntent().getStringExtra("newpath"), path);
        assertTrue(new File(path).length() > 0);
    }
}
