/*
 * Exercises the study centre tab of the main screen, first for a visitor and then for logged-in
 * users. It covers the login prompt and the links that lead to login, the profile header, the
 * bought-course list with its sort and filter popups, and the screen each row or link starts.
 * openStudyCenter switches MainActivity to tab 2 and takes that fragment's view from the pager
 * adapter. The helpers tap views, idle the main looper, and read the next started Intent or the
 * latest popup. buyTwoCoursesAndWatchTheFirst sets up server data so that the two sort orders give
 * opposite lists.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterFragment;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.home.ui.HomePageFragment;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MyLearnRankActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.ui.BuyBooksAndCoursesActivity;
import com.ixneren.dxkt.modules.personal.ui.DownloadManageActivity;
import com.ixneren.dxkt.modules.personal.ui.LearningProcessActivity;
import com.ixneren.dxkt.modules.personal.ui.MyCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeStudyCenterFragmentTest extends CourseTestSupport {

    /**
     * Runs before each test so that deleteInstance is called on the home and course centre tabs
     * before a new MainActivity opens.
     */
    @Before
    public void freshTabs() {
        HomePageFragment.deleteInstance();
        CourseCenterFragment.deleteInstance();
    }

    /** The study centre tab of a freshly opened main screen. */
    private View openStudyCenter() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.changePageToTab(2);
        waitFor(() -> true);
        // Tab index 2 is the study centre, and its view is read through the pager adapter's
        // getItem.
        return ((FragmentPagerAdapter) main.viewPager.getAdapter()).getItem(2).getView();
    }

    /**
     * The idle runs work that the click posted to the main looper before the test looks for a
     * started screen or a popup.
     */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the list row (of any RecyclerView) that shows the text. */
    private static void tapRow(View root, String text) {
        // Climbs from the text view to the direct child of the nearest RecyclerView ancestor,
        // which is the row that gets tapped. There must be a RecyclerView above the text for this
        // loop to end on a row.
        View view = findText(root, text);
        assertNotNull(text, view);
        ViewParent parent = view.getParent();
        while (!(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        tap(view);
    }

    private static Intent next(Class<?> screen) {
        // getNextStartedActivity consumes the Intent, so successive calls check successive starts
        // in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The titles of the course list, top to bottom (the load-more footer has none). */
    private static List<String> courses(View center) {
        // Only laid-out children are read, and rows without tv_title, such as the load-more
        // footer, are skipped.
        RecyclerView list = (RecyclerView) center.findViewById(R.id.recycleview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static View popup() {
        // Takes the most recently shown popup, so it must be called after the tap that opens it.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    @Test
    public void visitorIsInvitedToLogIn() {
        View center = openStudyCenter();
        List<String> texts = texts(center);
        assertTrue(texts.toString(), texts.contains("登录/注册"));
        assertTrue(texts.toString(), texts.contains("登录后多设备可同步学习进度"));
        assertEquals(View.GONE, center.findViewById(R.id.ll_course_sortandfilter).getVisibility());

        // For a visitor, each of the four links must start the login screen, and each next call
        // consumes one start.
        for (int link : new int[]{R.id.img_header, R.id.tv_my_collection, R.id.tv_my_download, R.id.tv_my_book}) {
            tap(center.findViewById(link));
            next(LoginActivity.class);
        }
    }

    /** The free logic course first, a second later the free live course, then a lesson of the first is watched. */
    private static User buyTwoCoursesAndWatchTheFirst() {
        User user = loginNewUser();
        // Course 102 is ordered first, followed a second later by 202.
        request("port/video/createOrder", "uid", user.getUidString(), "vids", "{\"course\":[\"102\"]}");
        // Times are compared in whole seconds, so the second order waits until the second changes
        // and the two purchase times differ.
        long bought = System.currentTimeMillis() / 1000;
        waitFor(() -> System.currentTimeMillis() / 1000 > bought);
        request("port/video/createOrder", "uid", user.getUidString(), "vids", "{\"course\":[\"202\"]}");
        // The record covers 0 to 480 s of a section of 102. This makes 102 the last course studied
        // and gives 480 s, or 8 minutes, of study time.
        request("port/video/upload_watch_records", "uid", user.getUidString(),
                "records", "{\"kid\":\"102\",\"jid\":\"12011\",\"video_from\":0,\"video_to\":480}");
        return user;
    }

    @Test
    public void userSeesProfileAndBoughtCoursesSortedAndFiltered() {
        User user = buyTwoCoursesAndWatchTheFirst();

        View center = openStudyCenter();
        waitFor(() -> courses(center).size() == 2);
        // the header comes from get_user_info2 and is kept as the stored user
        waitFor(() -> texts(center).contains("在都学奋斗了1天"));
        assertTrue(texts(center).contains(user.getUname()));
        // The locally stored user's study_time of 480 s, divided by 60, gives 8.
        assertEquals(8, SharedPreferenceUtil.getInstance().getUser().getStudy_time() / 60);
        assertEquals(View.VISIBLE, center.findViewById(R.id.ll_course_sortandfilter).getVisibility());
        // last studied first
        assertEquals(Arrays.asList("逻辑入门公开课", "逻辑真题直播"), courses(center));

        tap(center.findViewById(R.id.rl_course_sort));
        // Switching to the most-recently-bought sort puts 202, bought a second later, on top.
        tap(popup().findViewById(R.id.rbtn_lately_buy));
        waitFor(() -> courses(center).get(0).equals("逻辑真题直播"));
        assertEquals(Arrays.asList("逻辑真题直播", "逻辑入门公开课"), courses(center));

        tap(center.findViewById(R.id.rl_course_filter));
        View filter = popup();
        // Filtering to live courses leaves only 202.
        tapRow(filter, "直播课程");
        tap(filter.findViewById(R.id.btn_sure));
        waitFor(() -> courses(center).size() == 1);
        assertEquals(Arrays.asList("逻辑真题直播"), courses(center));

        // a live course opens the detail screen as a live one
        tapRow(center.findViewById(R.id.recycleview), "逻辑真题直播");
        Intent live = next(CourseVideoCourseDetailActivity.class);
        assertEquals("202", live.getStringExtra("vid"));
        // The live course opens the detail screen with type 5, while the expired course below
        // opens it with type 1.
        assertEquals(5, live.getIntExtra("type", 0));
    }

    @Test
    public void aSortChosenAfterConfirmingTheFilterUnchangedReloadsTheList() {
        buyTwoCoursesAndWatchTheFirst();
        View center = openStudyCenter();
        waitFor(() -> courses(center).size() == 2);
        // Before any sort is chosen, the list is in order of last study.
        assertEquals(Arrays.asList("逻辑入门公开课", "逻辑真题直播"), courses(center));

        // the filter panel is confirmed as it stands, so the sort stays "最近学习"
        tap(center.findViewById(R.id.rl_course_filter));
        tap(popup().findViewById(R.id.btn_sure));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) center.findViewById(R.id.swipeRefreshLayout);
        // Waits for the reload started by the confirm to end before sorting, so the later wait
        // belongs to the sort's reload.
        waitFor(() -> !refresh.isRefreshing());

        tap(center.findViewById(R.id.rl_course_sort));
        tap(popup().findViewById(R.id.rbtn_lately_buy));
        waitFor(() -> !refresh.isRefreshing());
        // The sort must still reorder the list after the filter was confirmed without changes.
        assertEquals(Arrays.asList("逻辑真题直播", "逻辑入门公开课"), courses(center));
    }

    @Test
    public void expiredCourseReadsAsExpiredAndOpensItsDetailAndTheLinksOpenTheirScreens() {
        loginDemoUser(); // bought the writing course long ago; it has expired
        View center = openStudyCenter();
        waitFor(() -> courses(center).contains("写作高分冲刺"));
        View row = findText(center.findViewById(R.id.recycleview), "写作高分冲刺");
        // tv_time sits in the title's parent, the row layout, and must read as expired.
        assertEquals("课程已过期", ((TextView) ((View) row.getParent()).findViewById(R.id.tv_time)).getText().toString());

        // The expired course still opens its detail, with vid and kid both "103", type 1 and its
        // title.
        tapRow(center.findViewById(R.id.recycleview), "写作高分冲刺");
        Intent detail = next(CourseVideoCourseDetailActivity.class);
        assertEquals("103", detail.getStringExtra("vid"));
        assertEquals("103", detail.getStringExtra("kid"));
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals("写作高分冲刺", detail.getStringExtra("video_title"));

        // For a logged-in user, each link starts its own screen rather than login, and next checks
        // the starts in tap order.
        tap(center.findViewById(R.id.tv_ranking));
        next(MyLearnRankActivity.class);
        tap(center.findViewById(R.id.tv_study_time));
        next(LearningProcessActivity.class);
        tap(center.findViewById(R.id.tv_my_collection));
        next(MyCollectionActivity.class);
        tap(center.findViewById(R.id.tv_my_download));
        next(DownloadManageActivity.class);
        tap(center.findViewById(R.id.tv_my_book));
        next(BuyBooksAndCoursesActivity.class);
    }
}
