/*
 * Sets up an account with two submitted exercise answers and checks the question bank's summary of
 * count, time and errors, plus its two entry tiles; a second test checks the logged-out layout.
 * userWithAnswers is package-visible and also used by ErrorBookActivityTest. Each caller passes
 * its own phone number, so the accounts stay apart.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.view.View;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;
import com.ixneren.dxkt.modules.personal.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuestionsBankMainActivityTest extends AppTestSupport {

    /** Answers section 11011's two exercises as the course's exercise page sends them: one right, one wrong, in 5 minutes. */
    static User userWithAnswers(String phone) {
        User user = TestAccounts.newUser(phone);
        // start is a Unix time in seconds, set 300 seconds before now, which the screen later
        // shows as "5m".
        TestAccounts.request("port/ucenter/commmit_in_class_exercise_answers", "uid", user.getUidString(), "section_id", "11011",
                "answers", "{\"1\":\"2\",\"2\":\"1\"}", "start", String.valueOf(System.currentTimeMillis() / 1000 - 300));
        return user;
    }

    private static String text(QuestionsBankMainActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersAnswersAndOpensPapersAndTheErrorBook() {
        userWithAnswers("13900000070");
        QuestionsBankMainActivity bank = Robolectric.buildActivity(QuestionsBankMainActivity.class).setup().get();
        // Checked before any waiting: the logged-in panel is already showing once setup returns.
        assertEquals(View.VISIBLE, bank.findViewById(R.id.ll_login).getVisibility());
        waitFor(() -> text(bank, R.id.tv_doquestion_num).equals("2题"));
        assertEquals("5m", text(bank, R.id.tv_doquestion_time));
        // One of the two answers is wrong, so the error count is 1.
        assertEquals("1", text(bank, R.id.tv_erreo_num));

        bank.findViewById(R.id.rl_do_paper).performClick();
        assertEquals(ExaminationPaperActivity.class.getName(), nextScreen(bank).getComponent().getClassName());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one tap per frame
        bank.findViewById(R.id.rl_error_book).performClick();
        assertEquals(ErrorBookActivity.class.getName(), nextScreen(bank).getComponent().getClassName());
    }

    @Test
    public void withoutALoginItAsksForOne() {
        QuestionsBankMainActivity bank = Robolectric.buildActivity(QuestionsBankMainActivity.class).setup().get();
        // With no account set up, the login prompt shows and the logged-in panel is removed from
        // layout.
        assertEquals(View.VISIBLE, bank.findViewById(R.id.ll_no_login).getVisibility());
        assertEquals(View.GONE, bank.findViewById(R.id.ll_login).getVisibility());
    }
}
