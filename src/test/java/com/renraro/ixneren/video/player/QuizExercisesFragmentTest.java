/*
 * Robolectric tests of the quiz tab inside MediaVideoPlayActivity for a downloaded lesson, plus a
 * direct test of QuizExerciseAdapter. The screen tests log a new user in, open the player, switch
 * to the second tab, wait for two question rows, and either answer and commit them or recreate the
 * screen first. After commit, the study counts are read back from the server. The setup gives
 * every media player an empty source with zero duration, so the player screen can start without a
 * video.
 */
package com.renraro.ixneren.video.player;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.renraro.version.adapter.QuizExerciseAdapter;
import com.renraro.version.bean.QuizExerciseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ListView only creates child views for rows that fit, so the checks on a child count of two and
 * the use of getChildAt(1) depend on this height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp") // room for both questions
public class QuizExercisesFragmentTest extends CourseTestSupport {

    /** Android's player gives a duration of 0 before it has a video; Robolectric's has none to give then. */
    @Before
    public void playersStartWithoutMedia() {
        // Registering the source with duration 0 lets a player report a duration instead of
        // failing for unknown media.
        DataSource none = DataSource.toDataSource("none");
        ShadowMediaPlayer.addMediaInfo(none, new ShadowMediaPlayer.MediaInfo(0, 0));
        // The listener runs for every MediaPlayer created afterwards, including the one the
        // activity builds.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(none));
    }

    private static View quizTab(MediaVideoPlayActivity player) {
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuizExercisesFragment) {
                return fragment.getView();
            }
        }
        // A missing fragment fails with a plain message rather than a null pointer further on.
        throw new AssertionError("no quiz tab");
    }

    /** A downloaded lesson as the downloaded course's lesson list opens it. */
    private static Intent downloadedLesson() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaVideoPlayActivity.class);
        intent.putExtra("videoId", "v11011");
        intent.putExtra("videoTitle", "1.1 整数与分数");
        intent.putExtra("jie_id", "11011");
        // This flag marks the lesson as downloaded, the path the downloaded course's lesson list
        // takes.
        intent.putExtra("isLocalPlay", true);
        return intent;
    }

    @Test
    public void theQuizListsTheSectionsQuestionsAndTheAnswersReachTheServer() {
        User user = loginNewUser();
        MediaVideoPlayActivity player = open(MediaVideoPlayActivity.class, downloadedLesson());
        click(player.findViewById(R.id.layout_top_tv_guid2));
        View quiz = quizTab(player);
        ListView questions = (ListView) quiz.findViewById(R.id.activity_list);
        waitFor(() -> questions.getChildCount() == 2);
        // The full list of row texts is the failure message, so a wrong question shows what was
        // listed.
        assertTrue(texts(questions).toString(), texts(questions).contains("1 下列哪个数能被3整除？"));

        questions.getChildAt(0).findViewById(R.id.answer_radio02).performClick(); // right
        questions.getChildAt(1).findViewById(R.id.answer_radio01).performClick(); // wrong
        click(quiz.findViewById(R.id.commit_answer));
        // The commit button disappears once submission completes, so waiting on it orders the
        // checks after the server call.
        waitFor(() -> quiz.findViewById(R.id.commit_answer).getVisibility() == View.GONE);
        assertTrue(texts(questions).containsAll(Arrays.asList("答对", "答错")));
        JsonObject study = request("port/ucenter/getStudyInfo", "uid", user.getUidString()).getAsJsonObject("data");
        // One right and one wrong answer give two questions studied and one fault.
        assertEquals(2, study.get("total_study_question_count").getAsInt());
        assertEquals(1, study.get("fault_count").getAsInt());
    }

    @Test
    public void theTabsComeBackForTheSameSectionWhenTheScreenIsRecreated() {
        loginNewUser();
        // The controller is kept here because recreate and teardown need it.
        ActivityController<MediaVideoPlayActivity> controller = Robolectric.buildActivity(MediaVideoPlayActivity.class, downloadedLesson()).setup();
        click(controller.get().findViewById(R.id.layout_top_tv_guid3)); // all three tabs exist
        // The rebuilt activity gets the same intent and saved state, and its restored quiz tab
        // must load the same two questions again.
        MediaVideoPlayActivity player = controller.recreate().get();
        click(player.findViewById(R.id.layout_top_tv_guid2));
        ListView questions = (ListView) quizTab(player).findViewById(R.id.activity_list);
        waitFor(() -> questions.getChildCount() == 2);
        assertTrue(texts(questions).toString(), texts(questions).contains("1 下列哪个数能被3整除？"));
        // Destroying the activity releases its player before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnQuestionsAnswer() {
        QuizExerciseAdapter adapter = new QuizExerciseAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                new QuizExerciseBean("1", "", "2", "第一题", "1", "2", "3", "4", "5", "1", ""),
                new QuizExerciseBean("2", "", "1", "第二题", "1", "2", "3", "4", "5", "1", "")));
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // Clicking the second choice on question "1" stores the answer "2" under that question's
        // id.
        View row = adapter.getView(0, null, list);
        ((RadioButton) row.findViewById(R.id.answer_radio02)).performClick();

        // the list hands the first question's row to the second question
        row = adapter.getView(1, row, list);
        // A value of -1 is RadioGroup's "nothing checked", so question "2" does not inherit
        // question "1"'s choice.
        assertEquals(-1, ((RadioGroup) row.findViewById(R.id.answer_radioGroup)).getCheckedRadioButtonId());
        // Rebinding must neither clear question "1"'s answer nor record one for question "2".
        assertEquals(Collections.singletonMap("1", "2"), adapter.answerSelectors);

        row = adapter.getView(0, row, list);
        // Handing the row back to question "1" restores its stored choice.
        assertTrue(((RadioButton) row.findViewById(R.id.answer_radio02)).isChecked());
    }
}
