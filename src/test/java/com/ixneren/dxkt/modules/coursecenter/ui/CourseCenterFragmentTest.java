/*
 * Exercises the course centre tab of the main screen against the local server. It covers the first
 * page, the detail intents its rows start, the four filter rows, paging on scroll, and the home
 * feed's links into the tab. Setup opens the main screen, switches to tab 1 and waits for a first
 * page. Each filter tap waits for the swipe-refresh spinner to stop before the list is read. Picks
 * made earlier in a test stay in force, so each expected list depends on the picks before it.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.view.View;

import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseCenterAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import com.ixneren.dxkt.modules.home.ui.HomePageFragment;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.example.ixneren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseCenterFragmentTest extends CourseTestSupport {
    private MainActivity main;
    private CourseCenterFragment centre;

    @Before
    public void openTheCourseCentreTab() {
        main = open(MainActivity.class, new Intent());
        main.changePageToTab(1);
        centre = CourseCenterFragment.getSingleTon();
        // The list loads from the server after the tab is shown; reading it any earlier would see
        // an empty adapter.
        waitFor(() -> adapter().getData().size() > 0);
    }

    private CourseCenterAdapter adapter() {
        return (CourseCenterAdapter) centre.recycleview.getAdapter();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (CourseCenterBean.DataBean.ItemsBean item : adapter().getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** Taps the label in one of the four filter rows and waits for the list to reload. */
    private void pick(View row, String label) {
        click(findText(row, label));
        // The list is read only once the refresh spinner has stopped.
        waitFor(() -> !centre.swiperefreshlayout.isRefreshing());
    }

    @Test
    public void listsTheCatalogueAndATapOpensTheDetailWithVidAndType() {
        assertEquals(10, adapter().getData().size());
        assertTrue(texts(centre.recycleview).containsAll(Arrays.asList("MBA数学基础精讲", "199")));
        assertEquals("全部", centre.tvTitle.getText().toString());

        click(centre.recycleview.getChildAt(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("vid"));
        // A single course opens with COURSE as its type; the package tapped below opens with
        // PACKAGE, so the row's kind picks the type.
        assertEquals(CourseVideoCourseDetailActivity.COURSE, detail.getIntExtra("type", 0));

        pick(centre.filtertabflayout1, "套餐");
        assertEquals(Arrays.asList("数学+逻辑全程班", "写作英语套餐"), titles());
        click(centre.recycleview.getChildAt(1));
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals("502", detail.getStringExtra("vid"));
        assertEquals(CourseVideoCourseDetailActivity.PACKAGE, detail.getIntExtra("type", 0));
    }

    @Test
    public void theFourFilterRowsNarrowTheList() {
        pick(centre.filtertabflayout1, "直播");
        // Picking live swaps the filter rows: row 4 appears and row 3 hides. Picking video below
        // does the opposite.
        assertEquals(View.VISIBLE, centre.filtertabflayout4.getVisibility());
        assertEquals(View.GONE, centre.filtertabflayout3.getVisibility());
        assertEquals(Arrays.asList("数学直播串讲", "逻辑真题直播"), titles());
        pick(centre.filtertabflayout4, "直播录像");
        assertEquals(Arrays.asList("逻辑真题直播"), titles());
        pick(centre.filtertabflayout4, "近期直播");
        assertEquals(Arrays.asList("数学直播串讲"), titles());

        pick(centre.filtertabflayout1, "视频");
        assertEquals(View.VISIBLE, centre.filtertabflayout3.getVisibility());
        assertEquals(View.GONE, centre.filtertabflayout4.getVisibility());
        assertEquals(4, titles().size());
        pick(centre.filtertabflayout3, "写作");
        assertEquals(Arrays.asList("写作高分冲刺"), titles());
        // Clears the subject first, so the MPAcc pick narrows the whole video list rather than
        // just the writing course.
        pick(centre.filtertabflayout3, "全部科目");
        pick(centre.filtertabflayout2, "MPAcc");
        assertEquals(Arrays.asList("MBA数学基础精讲", "英语二阅读突破"), titles());

        pick(centre.filtertabflayout1, "教材");
        assertEquals(Arrays.asList("MBA数学教材"), titles());
        pick(centre.filtertabflayout2, "EMBA");
        assertEquals(Arrays.asList("逻辑精选1000题"), titles());
        // The title joins the first-row and second-row picks with a bullet; it is compared after
        // trimming.
        assertEquals("教材 • EMBA", centre.tvTitle.getText().toString().trim());
        pick(centre.filtertabflayout2, "MTA");
        assertEquals(0, titles().size());
        // With no match, the list shows the empty-view text instead of rows.
        assertTrue(texts(centre.recycleview).contains(main.getString(R.string.tv_emptyview_course_center)));
    }

    @Test
    public void scrollingToTheEndLoadsPage2ThenStops() {
        assertEquals(10, adapter().getData().size());
        centre.recycleview.scrollToPosition(adapter().getItemCount() - 1);
        // Advances the main looper by 600 ms before waiting, so work the scroll posted with a
        // delay can run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> adapter().getData().size() == 11);
        assertEquals("写作英语套餐", titles().get(10));

        centre.recycleview.scrollToPosition(adapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> texts(centre.recycleview).contains("没有更多了"));
        // Page 2 held one item; the second scroll adds none and only shows the end-of-list footer.
        assertEquals(11, adapter().getData().size());
    }

    @Test
    public void moreOnAHomeFeedRowOpensTheCourseCentreOnThatRowsCourses() {
        main.changePageToTab(0);
        View home = HomePageFragment.getInstance().getView();
        waitFor(() -> findText(home, "数学") != null);
        View row = findText(home, "数学");
        // Climbs from the title until a parent holds a more link, so the tap hits the math row's
        // link rather than another row's.
        while (row.findViewById(R.id.tv_more_list) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.tv_more_list));
        waitFor(() -> !centre.swiperefreshlayout.isRefreshing());
        // The link switches the pager to the course centre tab with video and math already picked.
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("视频 • 数学", centre.tvTitle.getText().toString().trim());
        assertEquals(Arrays.asList("MBA数学基础精讲"), titles());
    }

    @Test
    public void moreLiveOnTheHomeFeedOpensTheCourseCentreOnLiveCourses() {
        main.changePageToTab(0);
        click(main.findViewById(R.id.tv_more_live));
        waitFor(() -> !centre.swiperefreshlayout.isRefreshing());
        assertEquals(1, main.viewPager.getCurrentItem());
        // Tab index 2 of the first filter row is the live pick, which the home feed's live link
        // selects.
        assertEquals(2, centre.filtertabflayout1.getCurrentTab());
        assertEquals("直播", centre.tvTitle.getText().toString().trim());
        assertEquals(Arrays.asList("数学直播串讲", "逻辑真题直播"), titles());
    }
}
