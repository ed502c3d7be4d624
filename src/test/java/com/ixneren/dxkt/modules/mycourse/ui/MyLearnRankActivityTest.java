/*
 * Tests how the learning-rank screen splits a top-ten list from a separate own-rank row. Eleven
 * new users upload watch records for the same section. A twelfth user with no study time then
 * opens the screen and must appear only in the own-rank list. After that user uploads a far longer
 * watch time, the own-rank block is hidden and the user heads the top list.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyLearnRankActivityTest extends CourseTestSupport {

    /** What the player reports after the user watched `seconds` of a section. */
    private static void study(User user, int seconds) {
        // Uploads one record for course 102, section 12011, running from second 0 to seconds. The
        // test relies on larger values ranking higher.
        request("port/video/upload_watch_records", "uid", user.getUidString(), "app_platform", "android",
                "records", "{\"kid\":\"102\",\"zid\":\"1201\",\"jid\":\"12011\",\"video_from\":0,\"video_to\":" + seconds + "}");
    }

    private MyLearnRankActivity openRank() {
        MyLearnRankActivity rank = open(MyLearnRankActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyLearnRankActivity.class));
        RecyclerView top = (RecyclerView) rank.findViewById(R.id.rv_learn_rank);
        // The screen counts as ready once the top list holds exactly ten rows; the eleven study()
        // users ensure at least ten ranked learners exist.
        waitFor(() -> top.getAdapter().getItemCount() == 10);
        return rank;
    }

    @Test
    public void theTopTenAreListedAndAUserBelowThemSeesTheirOwnRankApart() {
        for (int i = 0; i < 11; i++) {
            // Times of 600 to 610 put eleven learners ahead of a user with no time, so the new
            // user falls outside the top ten.
            study(loginNewUser(), 600 + i);
        }
        User me = loginNewUser();
        MyLearnRankActivity below = openRank();
        assertEquals(View.VISIBLE, below.findViewById(R.id.ll_my_rank).getVisibility());
        assertTrue(texts(below.findViewById(R.id.rv_my_rank)).contains(me.getUname()));
        assertTrue(!texts(below.findViewById(R.id.rv_learn_rank)).contains(me.getUname()));

        // 100000 seconds exceeds every time uploaded above, which moves this user to first place.
        study(me, 100000);
        MyLearnRankActivity first = openRank();
        assertEquals(View.GONE, first.findViewById(R.id.ll_my_rank).getVisibility());
        RecyclerView top = (RecyclerView) first.findViewById(R.id.rv_learn_rank);
        assertTrue(texts(top.getChildAt(0)).contains(me.getUname()));
    }
}
