/*
 * Tests choosing sections of course 104 to download from the detail screen's download button.
 * Before each test the lesson files are deleted, newProcess is called and an observer is
 * registered with NativeDownloadManager. After each test the observer is removed and the files and
 * stored download records are cleared, so neither a file nor a record marks a lesson as downloaded
 * in the next test. One test expects both chosen lessons to reach FINISH with an .mp4 on disk; the
 * other expects a section that was chosen and then unchosen to be left out of the result.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.ixneren.R;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.component.download.NativeDownloadManager;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDownloadChoiceActivityTest extends CourseTestSupport {
    /**
     * Ids of the two sections of chapter 1 of course 104, used for both the file names and the
     * download records the cleanup removes.
     */
    private static final String[] LESSONS = {"v14011", "v14012"};
    /**
     * Records the statuses NativeDownloadManager reports; the first test counts how many FINISH
     * values it has seen.
     */
    private final Observer observer = new Observer();

    /** No file of the lessons on the device (the detail screen takes one found there as downloaded). */
    @Before
    public void listen() throws ReflectiveOperationException {
        deleteFiles();
        newProcess();
        NativeDownloadManager.getInstance().registerObserver(observer);
    }

    @After
    public void forget() {
        NativeDownloadManager.getInstance().unRegisterObserver(observer);
        deleteFiles();
        for (String id : LESSONS) {
            // The stored download record is cleared as well as the files, so a FINISH record
            // cannot carry over.
            DataSet.removeDownloadInfo(id);
        }
    }

    private static void deleteFiles() {
        for (String id : LESSONS) {
            // Both the partial .tmp file and the finished .mp4 are removed.
            for (String suffix : new String[]{".tmp", ".mp4"}) {
                new File(Constants.VIDEO_DOWNLOAD, id + suffix).delete();
            }
        }
    }

    private static void tapLesson(CourseDownloadChoiceActivity chooser, String label) {
        View view = findText(chooser.getWindow().getDecorView(), label);
        // Climbs from the label up to the row view with id itemRelativeLayout and clicks the row
        // rather than the label.
        while (view.getId() != R.id.itemRelativeLayout) {
            view = (View) view.getParent();
        }
        click(view);
    }

    @Test
    public void twoSectionsChosenFromTheDetailsDownloadButtonBothDownload() {
        buyAndPay(loginNewUser(), "{\"course\":[\"104\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = openDetail("104", CourseVideoCourseDetailActivity.COURSE);
        // Waits until the menu is showing and the first section of the static groups is marked
        // bought, so the download button acts on a purchased course.
        waitFor(() -> detail.findViewById(R.id.fab_menu).getVisibility() == View.VISIBLE && !CourseVideoCourseDetailActivity.groups.isEmpty()
                && CourseVideoCourseDetailActivity.groups.get(0).getJielist().get(0).getIsBuy() == 1);
        click(detail.findViewById(R.id.fab_download));
        Intent choose = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseDownloadChoiceActivity.class.getName(), choose.getComponent().getClassName());
        CourseDownloadChoiceActivity chooser = open(CourseDownloadChoiceActivity.class, choose);
        ExpandableListView list = (ExpandableListView) chooser.findViewById(R.id.downloadELV);
        list.expandGroup(0);
        // The expanded chapter's rows must exist before findText can find their labels.
        waitFor(() -> true);
        tapLesson(chooser, "1.1 定语从句");
        tapLesson(chooser, "1.2 阅读真题精讲");
        click(chooser.findViewById(R.id.downloadChoiceEnsureImageView));
        assertTrue(chooser.isFinishing());

        // The chooser and detail screens are not linked, so the chooser's result is handed to the
        // detail screen by hand, which starts the downloads.
        shadowOf(detail).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // One FINISH per lesson: the wait ends only when both downloads have completed.
        waitFor(() -> Collections.frequency(observer.states, NativeDownloadManager.FINISH) == 2);
        for (String id : LESSONS) {
            assertEquals(NativeDownloadManager.FINISH, DataSet.getDownloadInfo(id).getStatus());
            assertTrue(new File(Constants.VIDEO_DOWNLOAD, id + ".mp4").exists());
        }
    }

    @Test
    public void aSectionChosenAndUnchosenAfterItsChapterIsReopenedIsNotReturned() {
        buyAndPay(loginNewUser(), "{\"course\":[\"104\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = openDetail("104", CourseVideoCourseDetailActivity.COURSE);
        waitFor(() -> detail.findViewById(R.id.fab_menu).getVisibility() == View.VISIBLE && !CourseVideoCourseDetailActivity.groups.isEmpty()
                && CourseVideoCourseDetailActivity.groups.get(0).getJielist().get(0).getIsBuy() == 1);
        click(detail.findViewById(R.id.fab_download));
        CourseDownloadChoiceActivity chooser = open(CourseDownloadChoiceActivity.class, shadowOf(detail).getNextStartedActivity());
        ExpandableListView list = (ExpandableListView) chooser.findViewById(R.id.downloadELV);
        list.expandGroup(0);
        waitFor(() -> true);
        tapLesson(chooser, "1.1 定语从句");
        list.collapseGroup(0);
        list.expandGroup(0);
        waitFor(() -> true);
        // This second tap on 1.1 after the chapter is reopened unchooses it, so only 1.2 remains
        // chosen.
        tapLesson(chooser, "1.1 定语从句");
        tapLesson(chooser, "1.2 阅读真题精讲");
        click(chooser.findViewById(R.id.downloadChoiceEnsureImageView));
        // The chosen ids come back as a string list under the "intent" extra; only v14012 is left.
        assertEquals(Collections.singletonList("v14012"), shadowOf(chooser).getResultIntent().getStringArrayListExtra("intent"));
    }
}
