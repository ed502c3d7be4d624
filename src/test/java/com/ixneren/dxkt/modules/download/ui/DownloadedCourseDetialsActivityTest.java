/*
 * Hands the downloaded-course screen two lessons through the "data" extra, the way the downloaded
 * list opens it, then taps each row. The lesson with all its fields starts the video player for
 * local playback with its ids. The lesson with null fields starts nothing and shows a toast
 * instead.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.ixneren.R;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.renraro.ixneren.video.player.MediaVideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadedCourseDetialsActivityTest extends CourseTestSupport {

    @Test
    public void aLessonPlaysFromTheDeviceAndOneWithoutItsSectionIsRefused() {
        // as the downloaded list passes a course: one lesson downloaded here, one found on the device
        ArrayList<DownloadInfo> lessons = new ArrayList<>();
        lessons.add(new DownloadInfo("1.1", "101", "0", "1401", "14011", "", "英语二阅读突破", "v14011",
                "定语从句", "1.1 定语从句", -1, "104", "20:00", "10:00", 400, 0, "0", 0));
        // Unlike the first lesson, several fields here are null, including the one that the first
        // lesson passes on as "jie_id" ("14011"); this is the lesson the test expects to be
        // refused.
        lessons.add(new DownloadInfo("1.2", "102", null, null, null, "", "英语二阅读突破", "v14012",
                null, "1.2 阅读真题精讲", -1, "104", null, "10:00", 400, 0, null, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadedCourseDetialsActivity.class);
        intent.putExtra("data", lessons);
        // "tabel" carries the course title the screen shows, checked just below.
        intent.putExtra("tabel", "英语二阅读突破");
        DownloadedCourseDetialsActivity screen = open(DownloadedCourseDetialsActivity.class, intent);
        assertTrue(texts(screen).contains("英语二阅读突破"));

        ListView list = (ListView) screen.findViewById(R.id.lv_downloaded_sections);
        View first = findText(list, "1.1 定语从句");
        // performItemClick takes the row view, its position and an item id; position 0 is the
        // first lesson.
        list.performItemClick(first, 0, 0);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v14011", play.getStringExtra("videoId"));
        assertEquals("1.1 定语从句", play.getStringExtra("videoTitle"));
        assertEquals("14011", play.getStringExtra("jie_id"));
        assertTrue(play.getBooleanExtra("isLocalPlay", false));

        list.performItemClick(findText(list, "1.2 阅读真题精讲"), 1, 0);
        // The refused tap starts no activity at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("请重新下载本小节视频再播放", ShadowToast.getTextOfLatestToast());
    }
}
