/*
 * Robolectric tests of CourseBuiedInfo opened with only a course id and no course data. One test
 * checks that a full lifecycle leaves no extra connectivity receiver behind. The other stores a
 * played lesson under that id and checks that the note button still refuses and shows a toast.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseBuiedInfoTest extends AppTestSupport {

    /** The screen as a kept course opens it; it has no course data yet. */
    private static ActivityController<CourseBuiedInfo> openKeptCourse() {
        // The "vid" value 104 matches the preferences file name the second test writes to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseBuiedInfo.class).putExtra("vid", "104");
        return Robolectric.buildActivity(CourseBuiedInfo.class, intent).setup();
    }

    @Test
    public void closingTheScreenBeforeTheCourseArrivesReleasesItsReceiver() {
        Intent connection = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The count is taken before the screen opens, so receivers registered elsewhere cancel out
        // and only the screen's own registrations are measured.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connection).size();
        ActivityController<CourseBuiedInfo> course = openKeptCourse();
        // Teardown runs in the real order, so a receiver released in any of these callbacks is
        // counted as released.
        course.pause().stop().destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connection).size());
    }

    @Test
    public void theNoteButtonBeforeTheCourseArrivesSaysNoLessonIsPlaying() {
        // a lesson of the course was played in an earlier session
        RuntimeEnvironment.getApplication().getSharedPreferences("104", Context.MODE_PRIVATE).edit().putString("video_id", "v14011").commit();
        // Even with a saved video_id for course 104, the screen has no course data yet.
        CourseBuiedInfo course = openKeptCourse().get();
        course.findViewById(R.id.noteImageView).performClick();
        assertEquals("没有课程播放,笔记不可用", ShadowToast.getTextOfLatestToast());
        // Refusing the note must not also start a note screen.
        assertNull(shadowOf(course).getNextStartedActivity());
    }
}
