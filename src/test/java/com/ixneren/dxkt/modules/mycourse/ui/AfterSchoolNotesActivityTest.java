/*
 * Tests the section-rating screen reached after a bought section plays to its end. The first test
 * opens it from the detail screen's rating button and checks the section, chapter and next-video
 * extras. It rates four stars with a tag and a note, then expects the player to move on to the
 * next section's title. The second test builds the rating screen directly, backs out and destroys
 * it, waits past the countdown, and asks the learn-together listing whether a rating was recorded.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AfterSchoolNotesActivityTest extends CourseTestSupport {

    @Test
    public void ratingAFinishedSectionSendsTheRatingAndThePlayerGoesOnToTheNextSection() {
        buyAndPay(loginNewUser(), "{\"course\":[\"101\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = playToTheEnd("101", 0, 0);
        assertEquals("11011", shadowOf(detail).getNextStartedActivity().getStringExtra("jieid")); // the catalogue's own prompt to rate
        click(detail.findViewById(R.id.ll_assess));
        Intent assess = shadowOf(detail).getNextStartedActivity();
        assertEquals(AfterSchoolNotesActivity.class.getName(), assess.getComponent().getClassName());
        assertEquals("11011", assess.getStringExtra("jieid"));
        // The extras name the section just played (11011), its chapter (1101) and the video to
        // play next (v11012).
        assertEquals("1101", assess.getStringExtra("zhangid"));
        assertEquals("v11012", assess.getStringExtra("nextvideo"));

        AfterSchoolNotesActivity rating = open(AfterSchoolNotesActivity.class, assess);
        click(rating.findViewById(R.id.iv_star4));
        // Tapping the fourth star shows the score as 4.0.
        assertEquals("4.0", ((TextView) rating.findViewById(R.id.tv_scores)).getText().toString());
        click(rating.findViewById(R.id.tv_assess1));
        ((EditText) rating.findViewById(R.id.et_gain)).setText("整除判定讲得清楚");
        click(rating.findViewById(R.id.btn_submit));
        // Submitting finishes the rating screen at once; the success toast arrives afterwards with
        // the server's reply.
        assertTrue(rating.isFinishing());
        waitFor(() -> "评论成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The detail screen is still alive and now shows the next section's title.
        assertEquals("1.2比与比例", ((TextView) detail.findViewById(R.id.tv_video_title)).getText().toString());
    }

    @Test
    public void leavingTheRatingWithBackDuringTheCountdownSendsNoRating() throws InterruptedException {
        User user = loginNewUser();
        buyAndPay(user, "{\"course\":[\"101\"],\"album\":[],\"coupon\":[]}");
        Intent assess = new Intent(RuntimeEnvironment.getApplication(), AfterSchoolNotesActivity.class)
                .putExtra("jieid", "11011").putExtra("zhangid", "1101").putExtra("nextvideo", "v11012");
        ActivityController<AfterSchoolNotesActivity> rating = Robolectric.buildActivity(AfterSchoolNotesActivity.class, assess).setup();
        rating.get().onBackPressed();
        // Runs the rest of the lifecycle so everything tied to the screen is torn down before the
        // wait.
        rating.pause().stop().destroy();
        Thread.sleep(8000); // past the 6 s countdown
        // learn-together counts each learner's ratings of the course
        JsonObject reply = request("port/video/get_learning_together", "kid", "101", "page_size", "1000");
        for (JsonElement learner : reply.getAsJsonArray("data")) {
            if (learner.getAsJsonObject().get("uid").getAsInt() == user.getUid()) {
                assertEquals(0, learner.getAsJsonObject().get("comment").getAsInt());
                return;
            }
        }
        // If the user is not listed at all, the test fails instead of passing silently.
        throw new AssertionError("the learner is not listed");
    }
}
