/*
 * Robolectric tests of the home page inside the main screen, against the test server. openHome
 * starts the main activity, reads the home fragment's view and waits until server data is shown;
 * helpers tap list rows and read the next started intent. Tests check the feed, where course,
 * package and banner taps lead, the continue-studying card for a logged-in user, search and scan,
 * and that closing the app removes the home page's broadcast receiver and event-bus listeners.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.example.ixneren.R;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.ui.SearchCenterActivity;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest extends CourseTestSupport {

    private View openHome() {
        open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View home = HomePageFragment.getInstance().getView();
        // Two titles from different feed sections are awaited, so the server reply has been bound
        // before any test reads the view.
        waitFor(() -> texts(home).contains("写作高分冲刺") && texts(home).contains("数学+逻辑全程班"));
        return home;
    }

    /** Taps the list row (of any RecyclerView) that shows the text. */
    private static void tapRow(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        ViewParent parent = view.getParent();
        // Climbs to the direct child of the nearest RecyclerView, the row whose click opens the
        // item.
        while (!(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        view.performClick();
    }

    private static Intent next(Class<?> screen) {
        // Each call consumes one started intent, so consecutive taps are checked in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void feedIsFilledFromTheServer() {
        View home = openHome();
        List<String> texts = texts(home);
        // icons, headline, articles, packages, category rows with their courses and prices
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("知识库", "择校", "真题", "资讯",
                "利好 今年联考报名人数公布", "联考备考指南：三个阶段怎么安排",
                "数学+逻辑全程班", "¥ 219", "写作英语套餐",
                "数学", "MBA数学基础精讲", "¥ 199", "逻辑与写作", "逻辑入门公开课", "免费", "写作高分冲刺", "¥ 99")));
        // the two live courses, and the banners
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_recent_live)).getAdapter().getItemCount());
        assertNotNull(((ViewPager) home.findViewById(R.id.vp_mainpage)).getAdapter());
        // the exam countdown shows only when the exam is less than 100 days away
        LocalDate today = LocalDate.now();
        // The exam is taken as falling on 20 December; once this year's has passed, next year's is
        // used. From 1 October that gives 80 days and "距离考研还有80天" must show; from 25 December it
        // gives 360 and the text must be absent; on the day itself days is 0 and nothing shows.
        LocalDate exam = MonthDay.of(12, 20).atYear(today.getYear());
        long days = ChronoUnit.DAYS.between(today, exam.isBefore(today) ? exam.plusYears(1) : exam);
        assertEquals(days > 0 && days < 100, texts.contains("距离考研还有" + days + "天"));
        // nobody is logged in: no "continue studying" card
        assertEquals(View.GONE, home.findViewById(R.id.study_center).getVisibility());
    }

    @Test
    public void tappingACourseOrABannerOpensWhatItNames() {
        View home = openHome();
        tapRow(home, "逻辑入门公开课");
        Intent detail = next(CourseVideoCourseDetailActivity.class);
        assertEquals("102", detail.getStringExtra("vid"));
        // A course opens with type 1 and, below, a package with type 2.
        assertEquals(1, detail.getIntExtra("type", 0));

        tapRow(home, "数学+逻辑全程班");
        Intent album = next(CourseVideoCourseDetailActivity.class);
        assertEquals("501", album.getStringExtra("vid"));
        assertEquals(2, album.getIntExtra("type", 0));

        // the first banner links to a course, the second to a page
        ViewPager banners = (ViewPager) home.findViewById(R.id.vp_mainpage);
        currentPage(banners).performClick();
        Intent course = next(CourseVideoCourseDetailActivity.class);
        assertEquals("101", course.getStringExtra("vid"));
        assertEquals(1, course.getIntExtra("type", 0));
        // Moves to the next banner without animation, so its page is already on screen when looked
        // up.
        banners.setCurrentItem(banners.getCurrentItem() + 1, false);
        waitFor(() -> true);
        currentPage(banners).performClick();
        // The page link gets host, app and uid parameters appended, uid=0 as nobody is logged in.
        assertEquals(server.baseUrl() + "page/article/1?host=dxkt&app=1&uid=0",
                next(ImageAdapterWebview.class).getStringExtra("url"));
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge matches the pager's scroll offset is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    @Test
    public void continueStudyingCardShowsTheLastStudiedCourseOfTheUser() {
        User user = loginNewUser();
        View home = openHome();
        // a new user has studied nothing yet: the server's empty reply hides the card
        waitFor(() -> home.findViewById(R.id.study_center).getVisibility() == View.GONE);

        // a lesson of the free logic course is watched; the course screen then tells the home page
        request("port/video/upload_watch_records", "uid", user.getUidString(),
                "records", "{\"kid\":\"102\",\"jid\":\"12012\",\"video_from\":0,\"video_to\":300}");
        // The CHANGE_PERCENT broadcast makes the home page ask the server again and show the card.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.CHANGE_PERCENT"));
        waitFor(() -> home.findViewById(R.id.study_center).getVisibility() == View.VISIBLE);
        List<String> card = texts(home.findViewById(R.id.study_center));
        assertTrue(card.toString(), card.contains("逻辑入门公开课"));
        assertTrue(card.toString(), card.contains("假言命题"));
        assertTrue(card.toString(), card.contains("2"));

        home.findViewById(R.id.bt_studycenter).performClick();
        Intent detail = next(CourseVideoCourseDetailActivity.class);
        assertEquals("102", detail.getStringExtra("vid"));
        assertEquals(1, detail.getIntExtra("type", 0));
    }

    @Test
    public void searchAndScanOpenTheirScreensAndAScannedLinkOpensInTheWebView() {
        View home = openHome();
        home.findViewById(R.id.et_search).performClick();
        next(SearchCenterActivity.class);

        MainActivity main = (MainActivity) HomePageFragment.getInstance().getActivity();
        // Camera permission is granted first so the scan button goes straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.ib_toolbar_scan).performClick();
        waitFor(() -> true);
        Intent scan = next(CaptureActivity.class);
        // Request code 161 with the qr_scan_result extra is what the scanner hands back; a scanned
        // link opens in the app's web screen.
        shadowOf(main).receiveResult(scan, 161, new Intent().putExtra("qr_scan_result", "http://example.org/qr"));
        assertEquals("http://example.org/qr", next(ImageAdapterWebview.class).getStringExtra("url"));
    }

    /** How many listeners the app's event bus has. */
    private static int busListeners() throws ReflectiveOperationException {
        Object subject = RxBus.getDefault();
        // Walks the private fields bus, actual and subscribers in turn by reflection, ending at an
        // AtomicReference to the listener array.
        for (String field : new String[]{"bus", "actual", "subscribers"}) {
            Field next = subject.getClass().getDeclaredField(field);
            next.setAccessible(true);
            subject = next.get(subject);
        }
        return ((Object[]) ((AtomicReference<?>) subject).get()).length;
    }

    @Test
    public void closingTheAppLeavesNoReceiverOrBusListenerOfTheHomePage() throws ReflectiveOperationException {
        int listeners = busListeners(); // other tests' screens may still listen
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Intent studied = new Intent("android.intent.action.CHANGE_PERCENT"); // as the course screen sends it
        // While the main screen is open exactly one receiver answers the course screen's
        // CHANGE_PERCENT broadcast.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(studied).size());
        assertTrue(busListeners() > listeners); // the home page and the study centre follow logins
        main.pause().stop().destroy();
        // After destroy no receiver remains, and the bus is back to the count taken before the
        // screen opened.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(studied).size());
        assertEquals(listeners, busListeners());
    }
}
