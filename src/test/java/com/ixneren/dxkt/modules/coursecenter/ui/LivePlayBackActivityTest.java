/*
 * Checks how a buyer of the ended live course 202 reaches its replays. Both the header's replay
 * button and a row of the replay catalogue start the replay screen, and each opened screen reports
 * a load failure.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;

import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.personal.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivePlayBackActivityTest extends CourseTestSupport {

    @Test
    public void aBuyerOpensTheReplayFromTheHeaderOrTheReplayListAndIsToldItCannotBeLoaded() {
        User user = loginNewUser();
        buyAndPay(user, "{\"course\":[\"202\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = openDetail("202", CourseVideoCourseDetailActivity.LIVE);
        assertShows(detail, "已结束", "观看回放");
        assertEquals(Arrays.asList("详情", "回放目录"), Arrays.asList(detail.getTabTitle()));

        click(findText(detail.getWindow().getDecorView(), "观看回放"));
        Intent replay = shadowOf(detail).getNextStartedActivity();
        assertEquals(LivePlayBackActivity.class.getName(), replay.getComponent().getClassName());
        // The header passes a full URL on the local server, while the catalogue row below passes
        // only the bare replay id.
        assertEquals(server.baseUrl() + "live/back/pb2021", replay.getStringExtra("number"));
        LivePlayBackActivity screen = open(LivePlayBackActivity.class, replay);
        assertShows(screen, "逻辑真题直播", "回放加载失败（-1）");

        tapRow(detail, "逻辑真题直播（下）");
        Intent second = shadowOf(detail).getNextStartedActivity();
        assertEquals("pb2022", second.getStringExtra("number"));
        // Opened from a catalogue row, the screen shows a generic replay title instead of the
        // course title shown from the header.
        assertShows(open(LivePlayBackActivity.class, second), "直播回放", "回放加载失败（-1）");
    }
}
