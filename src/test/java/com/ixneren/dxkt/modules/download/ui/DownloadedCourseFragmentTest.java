/*
 * Robolectric tests of the downloaded-courses tab of the downloads screen, driven by download
 * records written into DataSet and by .pcm files in the video download folder. Records are made
 * the way the course screen makes them and their ids are kept in added so the After hook removes
 * both record and file. Tests open the downloads screen, read the tab's view, and check grouping,
 * counts, the lessons screen a tap opens, the expiry dialog, records rebuilt from the server for
 * orphan files, and that closing the screen removes the list's adapter from
 * NativeDownloadManager's observers.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.component.download.NativeDownloadManager;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.personal.ui.DownloadManageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadedCourseFragmentTest extends CourseTestSupport {
    /**
     * Ids of every record or file a test made, so forget can clear them even when an assertion
     * failed midway.
     */
    private final List<String> added = new ArrayList<>();

    @After
    public void forget() {
        for (String id : added) {
            DataSet.removeDownloadInfo(id);
            // The file name is the video id plus ".pcm", matching the files the tests create.
            new File(Constants.VIDEO_DOWNLOAD, id + ".pcm").delete();
        }
    }

    /** A download record as the course screen makes it, with the given state. */
    private void record(String videoId, String jieData, String xuhao, String title, String courseTitle, String vid, int status) {
        // The id with its first character dropped is passed on, so "v14012" gives "14012"; status
        // 400 is the finished state the tests count and 200 one still downloading.
        DataSet.addDownloadInfo(new DownloadInfo(jieData, xuhao, "0", "z", videoId.substring(1), "", courseTitle, videoId,
                title, jieData + " " + title, -1, vid, "20:00", "10:00", status, 0, "0", 0));
        added.add(videoId);
    }

    /** "我的下载" as the study centre opens it; the first tab is the downloaded courses. */
    private View openDownloaded() {
        DownloadManageActivity manage = open(DownloadManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadManageActivity.class));
        waitFor(() -> true);
        // The view is read without adding the fragment anywhere, so this relies on newInstance
        // handing back the instance the downloads screen shows.
        return DownloadedCourseFragment.newInstance().getView();
    }

    /** Taps the row of the course in the downloaded list. */
    private static void tapCourse(View downloaded, String courseTitle) {
        // The fragment's root holds the course list as its first child.
        ListView list = (ListView) ((android.view.ViewGroup) downloaded).getChildAt(0);
        View row = findText(list, courseTitle);
        // Climbs from the matched text to the row that is a direct child of the list, and clicks
        // that row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void downloadedLessonsAreGroupedByCourseAndOpenTheCoursesLessons() {
        record("v14012", "1.2", "102", "主旨题", "英语二阅读突破", "104", 400);
        record("v14011", "1.1", "101", "长难句", "英语二阅读突破", "104", 400);
        record("v12011", "1.1", "101", "题型概览", "逻辑入门公开课", "102", 400);
        record("v12012", "1.2", "102", "论证基础", "逻辑入门公开课", "102", 200); // still downloading
        View downloaded = openDownloaded();
        List<String> texts = texts(downloaded);
        assertTrue(texts.toString(), texts.contains("英语二阅读突破"));
        // Only finished records are counted: the logic course has two records but one is still at
        // 200, so it shows one file.
        assertTrue(texts.toString(), texts.contains("2个文件"));
        assertTrue(texts.toString(), texts.contains("逻辑入门公开课"));
        assertTrue(texts.toString(), texts.contains("1个文件"));

        tapCourse(downloaded, "英语二阅读突破");
        Intent lessons = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownloadedCourseDetialsActivity.class.getName(), lessons.getComponent().getClassName());
        assertEquals("英语二阅读突破", lessons.getStringExtra("tabel"));
        @SuppressWarnings("unchecked")
        List<DownloadInfo> data = (List<DownloadInfo>) lessons.getSerializableExtra("data");
        assertEquals(2, data.size());
        // Records were added 1.2 first, yet the lessons screen gets them sorted by lesson number.
        assertEquals("v14011", data.get(0).getVideoId()); // in lesson order
        assertEquals("v14012", data.get(1).getVideoId());
    }

    @Test
    public void anExpiredCourseAsksToBeBoughtAgainInsteadOfOpening() {
        loginDemoUser(); // holds course 103, expired a month ago
        record("v13011", "1.1", "101", "常见逻辑缺陷", "写作高分冲刺", "103", 400);
        CourseVideoCourseDetailActivity detail = openDetail("103", CourseVideoCourseDetailActivity.COURSE);
        waitFor(() -> !detail.mChapters.isEmpty()); // the course's catalogue, with its expiry
        View downloaded = openDownloaded();
        // Clears earlier starts so a null below proves the tap itself started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapCourse(downloaded, "写作高分冲刺");
        // The catalogue loaded above told the app the course has expired, so the tap asks to buy
        // again.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("课程已过期，是否重新购买？"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDownloadedFileWithoutRecordIsNamedByTheServer() throws ReflectiveOperationException, IOException {
        // An empty .pcm file with no record stands for a download whose record is missing; the
        // record is removed in case one is left over.
        new File(Constants.VIDEO_DOWNLOAD).mkdirs();
        assertTrue(new File(Constants.VIDEO_DOWNLOAD, "v13012.pcm").createNewFile());
        DataSet.removeDownloadInfo("v13012");
        added.add("v13012");
        // beside a file whose record is kept already, which needs no reply
        record("v14011", "1.1", "101", "长难句", "英语二阅读突破", "104", 400);
        assertTrue(new File(Constants.VIDEO_DOWNLOAD, "v14011.pcm").createNewFile());

        View downloaded = openDownloaded();
        // The title "写作高分冲刺" can only come from the server, since no record of this video exists
        // locally.
        waitFor(() -> texts(downloaded).contains("写作高分冲刺"));
        // the record is saved: a new start of the app, which forgets what is in memory, reads it back
        Field records = DataSet.class.getDeclaredField("downloadInfoMap");
        records.setAccessible(true);
        // downloadInfoMap is static, so setting it to null through reflection drops every record
        // held in memory.
        records.set(null, null);
        DownloadInfo info = DataSet.getDownloadInfo("v13012");
        assertNotNull(info);
        assertEquals(400, info.getStatus());
        // The rebuilt record carries the course id, 103, and the lesson's title from the server,
        // with the finished status.
        assertEquals("103", info.getVid());
        assertEquals("1.2 论说文立意", info.getVideo_title());
    }

    @Test
    public void closingTheDownloadsScreenLetsTheDownloaderForgetItsList() throws ReflectiveOperationException {
        ActivityController<DownloadManageActivity> manage = Robolectric.buildActivity(DownloadManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadManageActivity.class)).setup();
        waitFor(() -> true);
        // The list's adapter is what NativeDownloadManager holds as an observer while the screen
        // is open.
        Object list = ((ListView) ((android.view.ViewGroup) DownloadedCourseFragment.newInstance().getView()).getChildAt(0)).getAdapter();
        Field observers = NativeDownloadManager.class.getDeclaredField("observerList");
        observers.setAccessible(true);
        // observerList is a private field of the manager's single instance, read through
        // reflection.
        assertTrue(((List<?>) observers.get(NativeDownloadManager.getInstance())).contains(list));

        manage.pause().stop().destroy();
        // After the full lifecycle ends the adapter must be off the list, so a closed screen is no
        // longer told of download changes.
        assertFalse(((List<?>) observers.get(NativeDownloadManager.getInstance())).contains(list));
    }
}
