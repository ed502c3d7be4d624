package com.ixneren.dxkt.modules.coursecenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterFragment;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.home.ui.HomePageFragment;
import com.ixneren.dxkt.modules.personal.domain.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the course centre, course detail, buying and study-screen tests: Wi-Fi and the
 * storage permission the detail screen asks for, users registered and logged in through the local
 * server, screens opened as the app opens them and destroyed after each test (they hold RxBus and
 * EventBus subscriptions that would otherwise answer the next test's events).
 */
public abstract class CourseTestSupport extends AppTestSupport {
    private static final AtomicInteger PHONES = new AtomicInteger();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void connectAndGrant() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's media player plays only sources it is told about: every video lasts 3 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // the first two tabs are singletons that MainActivity.onDestroy clears; a screen of another test may not have
        HomePageFragment.deleteInstance();
        CourseCenterFragment.deleteInstance();
    }

    /** Destroys the screens the test opened, once the replies still on their way have reached them. */
    @After
    @Override
    public void letRepliesArrive() throws InterruptedException {
        super.letRepliesArrive();
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the app
            }
        }
        opened.clear();
    }

    /** Opens the screen as the app starts it, and destroys it after the test. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen that `from` started last, checking it is `screen`. */
    protected <T extends Activity> T openNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** The detail screen as the catalogue lists open it. */
    protected CourseVideoCourseDetailActivity openDetail(String vid, int type) {
        return open(CourseVideoCourseDetailActivity.class, detailIntent(vid, type));
    }

    protected static Intent detailIntent(String vid, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Waits for the detail's catalogue tab to list its sections, with the chapter opened, then taps one
     * (0-based chapter, section). A catalogue that arrives before its list is built opens its chapters
     * only with a later update; until then a section has no row to tap.
     */
    protected static void tapSection(CourseVideoCourseDetailActivity detail, int chapter, int section) {
        waitFor(() -> detail.courseDetailFragment != null && detail.courseDetailFragment.viewAdapter != null
                && detail.courseDetailFragment.viewAdapter.getGroupCount() > chapter
                && detail.courseDetailFragment.elv.isGroupExpanded(chapter));
        ExpandableListView list = detail.courseDetailFragment.elv;
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(chapter, section)), 0);
    }

    /**
     * Opens the bought course's detail and plays the section to its end (3 s of the player's clock),
     * so the player shows its end screen.
     */
    protected CourseVideoCourseDetailActivity playToTheEnd(String vid, int chapter, int section) {
        CourseVideoCourseDetailActivity detail = openDetail(vid, CourseVideoCourseDetailActivity.COURSE);
        tapSection(detail, chapter, section);
        View endScreen = detail.findViewById(R.id.rl_media_play_complete);
        for (int i = 0; i < 20 && endScreen.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the player's clock
            waitFor(() -> true);
        }
        assertEquals(View.VISIBLE, endScreen.getVisibility());
        return detail;
    }

    /** Registers a new user with the server and stores it as a login does. */
    protected static User loginNewUser() {
        String phone = String.format("13712%06d", PHONES.incrementAndGet());
        String code = request("port/passport_new/get_reg_verify", "phone", phone)
                .getAsJsonObject("data").get("verify").getAsString();
        JsonObject reply = request("port/passport_new/register", "phone", phone, "verify", code, "password", "secret1");
        return store(reply);
    }

    /** Logs the demo user in with the server and stores it as a login does. */
    protected static User loginDemoUser() {
        return store(request("port/passport/login", "loginname", "13800000000", "password", "123456"));
    }

    /** Orders the items (vids as the app sends them) for the user and pays the order as a test may. */
    protected static String buyAndPay(User user, String vids) {
        JsonObject order = request("port/video/createOrder", "vids", vids, "uid", user.getUidString(), "pay_type", "android");
        assertEquals(order.toString(), 1, order.get("flag").getAsInt());
        String rechargeid = order.getAsJsonObject("data").get("rechargeid").getAsString();
        server.markOrderPaid(rechargeid);
        return rechargeid;
    }

    private static User store(JsonObject reply) {
        assertEquals(reply.toString(), 1, reply.get("flag").getAsInt());
        JsonObject data = reply.getAsJsonObject("data");
        User user = new User();
        user.setUid(data.getAsJsonObject("user").get("uid").getAsInt());
        user.setUname(data.getAsJsonObject("user").get("uname").getAsString());
        user.setPhone(data.getAsJsonObject("user").get("phone").getAsString());
        user.setToken(data.get("token").getAsString());
        SharedPreferenceUtil.getInstance().setUser(user);
        return user;
    }

    /** A POST to the local server with form parameters (name, value, ...). */
    protected static JsonObject request(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] body = new byte[1 << 16];
                int length = 0;
                for (int n; (n = in.read(body, length, body.length - length)) > 0; ) {
                    length += n;
                }
                return JsonParser.parseString(new String(body, 0, length, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts the screen shows (visible views only, in layout order). */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows all the texts; fails with what it shows. */
    protected static void assertShows(Activity activity, String... expected) {
        try {
            waitFor(() -> texts(activity).containsAll(Arrays.asList(expected)));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + Arrays.asList(expected) + " in " + texts(activity));
        }
    }

    /**
     * Taps the view as a user does, then lets the main looper run: ButterKnife's click listeners
     * ignore a second tap until the looper has run after the first.
     */
    protected static void click(View view) {
        assertTrue("nothing listens to taps on " + view, view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Taps the list row (a RecyclerView item) that shows the text. */
    protected static void tapRow(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Picks the item of the dialog shown last (a list dialog of the support library). */
    protected static void chooseInDialog(String item) {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(String.valueOf(items.getItem(i)))) {
                dialog.getListView().performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item + " in the dialog");
    }

    /** Presses a button of the support-library dialog shown last. */
    protected static void pressInDialog(int whichButton) {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.getButton(whichButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first visible view under root whose text is `text`, or null. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
