/*
 * Drives the main screen's tab at index 3 as a logged-in user. It checks that the exam-countdown
 * text matches what the server returns, and that each of three tiles starts the expected screen.
 * Intents started while the tabs load are drained first, so each nextScreen after a tap reads that
 * tap's screen. The click helper idles the main looper before every tap.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;
import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.studycenter.ui.EntranceExamTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest extends AppTestSupport {

    @Test
    public void theDiscoveryTabShowsTheExamCountdownAndOpensItsTiles() {
        TestAccounts.logIn("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.changePageToTab(3);
        waitFor(() -> main.findViewById(R.id.tv_entrance_exam) != null);
        TextView exam = main.findViewById(R.id.tv_entrance_exam);
        // The expected text comes straight from the countdown endpoint's "data" field, so the
        // assertion holds for whatever day count the server reports.
        String days = TestAccounts.request("port/count_down/get_count_down_day").get("data").getAsString();
        assertTrue(days.startsWith("距离联考还有"));
        waitFor(() -> days.equals(exam.getText().toString()));
        // Calls nextScreen until it yields null; without this the first class-name assertion below
        // could read an intent started during page loading instead of the tile tap.
        while (nextScreen(main) != null) {
            // past what the other tabs opened
        }

        click(main, R.id.rl_questions_bank);
        assertEquals(QuestionsBankMainActivity.class.getName(), nextScreen(main).getComponent().getClassName());

        click(main, R.id.rl_entrance_exam);
        Intent countdown = nextScreen(main);
        assertEquals(EntranceExamTimeActivity.class.getName(), countdown.getComponent().getClassName());
        // uid=1 is the uid of the account logged in above (13800000000), so the countdown URL is
        // built for the current user.
        assertTrue(countdown.getStringExtra("url").endsWith("count_down?uid=1"));

        click(main, R.id.rl_zhishiku);
        Intent knowledge = nextScreen(main);
        assertEquals(ImageAdapterWebview.class.getName(), knowledge.getComponent().getClassName());
        assertTrue(knowledge.getStringExtra("url").endsWith("/knowledge"));
    }

    /** A tap, once ButterKnife takes taps again (one per frame). */
    private static void click(MainActivity main, int id) {
        // Runs pending main-looper work so the previous tap no longer blocks this one, since the
        // three taps in the test come back to back.
        ShadowLooper.idleMainLooper();
        View tile = main.findViewById(id);
        tile.performClick();
    }
}
