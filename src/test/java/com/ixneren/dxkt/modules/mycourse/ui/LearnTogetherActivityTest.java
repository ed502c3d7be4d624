/*
 * Checks that the learn-together list shows other buyers of a course along with their progress. A
 * first user buys course 104 and uploads one watch record. A second user buys the same course,
 * opens its detail screen and taps the learn-together button. The test verifies the extras of the
 * started intent, opens the list, and scrolls until it finds the first user's masked name next to
 * 50% progress.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearnTogetherActivityTest extends CourseTestSupport {

    @Test
    public void learnTogetherListsTheCoursesLearnersWithTheirProgress() {
        User classmate = loginNewUser();
        buyAndPay(classmate, "{\"course\":[\"104\"],\"album\":[],\"coupon\":[]}");
        // the record the player sends after the classmate watched the first of the two sections
        request("port/video/upload_watch_records", "uid", classmate.getUidString(), "app_platform", "android",
                "records", "{\"kid\":\"104\",\"zid\":\"1401\",\"jid\":\"14011\",\"video_from\":0,\"video_to\":600}");

        buyAndPay(loginNewUser(), "{\"course\":[\"104\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = openDetail("104", CourseVideoCourseDetailActivity.COURSE);
        // Waits until the detail screen has a tab title before tapping the button.
        waitFor(() -> detail.getTabTitle() != null);
        click(detail.findViewById(R.id.fab_together));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(LearnTogetherActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("104", intent.getStringExtra("vid"));
        assertEquals("英语二阅读突破", intent.getStringExtra("course_title"));

        LearnTogetherActivity together = open(LearnTogetherActivity.class, intent);
        assertShows(together, "英语二阅读突破");
        String name = classmate.getUname(); // the list masks the middle of a name
        // Example: a name "abcdef" becomes "a***f"; only the first and last characters are kept.
        String masked = name.charAt(0) + "***" + name.charAt(name.length() - 1);
        // learners of other tests may come first: scroll down, through later pages, to the classmate's row
        RecyclerView list = (RecyclerView) together.findViewById(R.id.rv_learn_together);
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = texts(list.getChildAt(i));
                // 50% matches the one section of two that the classmate's record covers.
                if (row.contains(masked) && row.contains("学习进度：50%")) {
                    return true;
                }
            }
            // Each pass that finds no match scrolls half the list's height, which brings later
            // rows and pages into view. waitFor keeps polling the lambda until it returns true.
            list.scrollBy(0, list.getHeight() / 2);
            return false;
        });
    }
}
