/*
 * Tests video playback on the course detail screen with Robolectric's ShadowMediaPlayer in place
 * of the player, and checks what the server records as watched. Before each test, three video URLs
 * on the test server are registered as 3000 ms media, and an RxBus subscription collects the last
 * video id of every VideoPlayingCompleteEvent into ended. The After method disposes that
 * subscription. playFor advances the main looper in 500 ms steps, which drives the shadow player's
 * clock. The tests then read the position, the end panel, the no-play tip and the server's study
 * record.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.mycourse.domain.VideoPlayingCompleteEvent;
import com.ixneren.dxkt.modules.personal.domain.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayFragmentTest extends CourseTestSupport {
    /**
     * Holds one entry for each completion event that arrives during the current test.
     */
    private final List<String> ended = new ArrayList<>();
    private Disposable listening;

    /** The CC player's stand-in plays the server's file of each video: here every video lasts 3 s. */
    @Before
    public void videosOfTheServer() {
        // This reset must come before addMediaInfo, because a reset afterwards would drop the
        // entries registered below.
        ShadowMediaPlayer.resetStaticState(); // only the files named below can be played
        for (String video : new String[]{"v11011", "v14011", "v14012"}) {
            // The URL must match the one the player is given exactly. MediaInfo(3000, 0) gives
            // each file a 3000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "video/" + video + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        // The subscription is made before each test so that every test can check ended.
        listening = RxBus.getDefault().toObservable(VideoPlayingCompleteEvent.class)
                .subscribe(event -> ended.add(event.getLastVideoId()));
    }

    @After
    public void stopListening() {
        listening.dispose();
    }

    private static String text(CourseVideoCourseDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Time advances in whole 500 ms steps, so 2500 ms is five steps and 1500 ms is three. After
     * each step, waitFor runs with a condition that already holds before the next tick.
     */
    private static void playFor(long millis) {
        for (long t = 0; t < millis; t += 500) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the player's clock
            waitFor(() -> true);
        }
    }

    /** Buys course 104, opens it and starts its first section, whose video lasts 3 s. */
    private CourseVideoCourseDetailActivity openFirstBoughtSection(User user) {
        // The order names only course 104, with no albums or coupons.
        buyAndPay(user, "{\"course\":[\"104\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = openDetail("104", CourseVideoCourseDetailActivity.COURSE);
        tapSection(detail, 0, 0);
        // A duration of 00:03 shows that the player has loaded the 3000 ms file registered above.
        waitFor(() -> "00:03".equals(text(detail, R.id.tv_video_duration)));
        return detail;
    }

    @Test
    public void aBoughtSectionPlaysToItsEndAndItsWatchReachesTheServer() {
        User user = loginNewUser();
        CourseVideoCourseDetailActivity detail = openFirstBoughtSection(user);
        assertEquals("1.1定语从句", text(detail, R.id.tv_video_title));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_media_play_tip).getVisibility());
        // After 1000 ms the position must read 00:01, and no completion event may have arrived
        // yet.
        playFor(1000);
        assertEquals("00:01", text(detail, R.id.tv_media_play_position));
        assertTrue(ended.isEmpty());

        // Another 2500 ms passes the 3000 ms end, so the completion panel shows and exactly one
        // event, for v14011, has been collected.
        playFor(2500);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_media_play_complete).getVisibility());
        assertEquals(java.util.Collections.singletonList("v14011"), ended);
        // the 3 s watched are the user's study record of the section
        waitFor(() -> request("port/video/get_my_recent_course", "uid", user.getUidString(), "kctype", "1")
                .get("data").isJsonObject());
        // The response is fetched again here because the polled one is not kept.
        JsonObject recent = request("port/video/get_my_recent_course", "uid", user.getUidString(), "kctype", "1")
                .getAsJsonObject("data");
        assertEquals("104", recent.get("id").getAsString());
        assertEquals("14011", recent.getAsJsonObject("last_opened_section").get("id").getAsString());
        // A study_time of "3" is the 3 s watched, counted in seconds.
        assertEquals("3", request("port/ucenter/get_user_info2", "uid", user.getUidString())
                .getAsJsonObject("data").getAsJsonObject("user").get("study_time").getAsString());
    }

    @Test
    public void aSkippedSpanIsNotReportedAsWatched() {
        User user = loginNewUser();
        CourseVideoCourseDetailActivity detail = openFirstBoughtSection(user);
        playFor(1000);
        // the user drags the seek bar from 1 s to 2 s and watches on to the end
        SeekBar seekBar = (SeekBar) detail.findViewById(R.id.sb_media_play);
        SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        // Progress is in milliseconds, so 2000 is the 2 s mark of the 3 s file.
        seekBar.setProgress(2000);
        drag.onStopTrackingTouch(seekBar);
        // 1500 ms from the 2 s mark reaches the end at 3 s.
        playFor(1500);
        assertEquals(java.util.Collections.singletonList("v14011"), ended);
        // 0-1 s and 2-3 s were watched, not 1-2 s
        waitFor(() -> !java.util.Arrays.asList("0", "1").contains(studyTime(user)));
        assertEquals("2", studyTime(user));
    }

    private static String studyTime(User user) {
        return request("port/ucenter/get_user_info2", "uid", user.getUidString())
                .getAsJsonObject("data").getAsJsonObject("user").get("study_time").getAsString();
    }

    @Test
    public void theFirstSectionOfACourseSoldBySectionIsOpenedForFreeAndThenPlays() {
        loginNewUser();
        // Course 101 has not been bought, yet its first section must still load and show its
        // title.
        CourseVideoCourseDetailActivity detail = openDetail("101", CourseVideoCourseDetailActivity.COURSE);
        tapSection(detail, 0, 0);
        waitFor(() -> "00:03".equals(text(detail, R.id.tv_video_duration)));
        assertEquals("1.1整数与分数", text(detail, R.id.tv_video_title));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_media_play_tip).getVisibility());
    }

    @Test
    public void aSectionOfAnUnboughtCourseDoesNotPlay() {
        loginNewUser();
        CourseVideoCourseDetailActivity detail = openDetail("104", CourseVideoCourseDetailActivity.COURSE);
        // Section 1 of chapter 0 of the unbought course 104 must bring up the buy-everything
        // dialog instead of playing.
        tapSection(detail, 0, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否要全部购买"));
        // Even after 1000 ms the player stays idle: the tip is visible and the duration stays at
        // 00:00.
        playFor(1000);
        assertEquals("请在目录中选择要学习的小节", text(detail, R.id.tv_media_play_tip));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_media_play_tip).getVisibility());
        assertEquals("00:00", text(detail, R.id.tv_video_duration));
    }
}
