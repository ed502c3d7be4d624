/*
 * Robolectric tests for the exercise screen. One test reaches it from a course detail screen after
 * a section has played to its end; it checks the extras the screen is started with and pages
 * through the questions it renders. The other starts it directly for a section that has no
 * exercises and expects a toast and a finish. All page content is read from what the WebView last
 * received through loadDataWithBaseURL.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.webkit.WebView;

import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.example.ixneren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest extends CourseTestSupport {

    /**
     * Returns the HTML most recently handed to loadDataWithBaseURL on the exercise WebView, or an
     * empty string before any load. This lets contains() checks polled inside waitFor run before
     * the first load without a null.
     */
    private static String page(ExerciseActivity exercise) {
        WebView web = (WebView) exercise.findViewById(R.id.exerciseWebView);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theExercisesOfAFinishedSectionAreShownOneByOne() {
        buyAndPay(loginNewUser(), "{\"course\":[\"101\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = playToTheEnd("101", 0, 0);
        click(detail.findViewById(R.id.ll_exercise));
        Intent next;
        // Other activities may have been started before the exercise screen, so this drains the
        // started-activity queue until it finds the exercise screen's intent. If no such intent is
        // found, next ends up null and the asserts below fail.
        do {
            next = shadowOf(detail).getNextStartedActivity();
        } while (next != null && !ExerciseActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals("11011", next.getStringExtra("jid"));
        assertEquals("v11011", next.getStringExtra("video_id"));

        ExerciseActivity exercise = open(ExerciseActivity.class, next);
        waitFor(() -> page(exercise).contains("下列哪个数能被3整除？"));
        assertTrue(page(exercise).contains("1/2"));
        assertTrue(page(exercise).contains("B.123"));
        assertTrue(page(exercise).contains("1+2+3=6，能被3整除。"));
        // Pressing previous on the first question leaves it showing, and pressing next on the last
        // one keeps 2/2. This shows paging stops at both ends.
        click(exercise.findViewById(R.id.previousTextView));
        assertTrue(page(exercise).contains("下列哪个数能被3整除？"));
        click(exercise.findViewById(R.id.nextTextView));
        assertTrue(page(exercise).contains("2/2") && page(exercise).contains("1/2 + 1/3 等于多少？"));
        click(exercise.findViewById(R.id.nextTextView));
        assertTrue(page(exercise).contains("2/2"));
    }

    @Test
    public void aSectionWithoutExercisesSaysSoAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class);
        intent.putExtra("video_id", "v11012");
        intent.putExtra("jid", "11012");
        ExerciseActivity exercise = open(ExerciseActivity.class, intent);
        waitFor(exercise::isFinishing);
        assertEquals("暂无课后习题", ShadowToast.getTextOfLatestToast());
    }
}
