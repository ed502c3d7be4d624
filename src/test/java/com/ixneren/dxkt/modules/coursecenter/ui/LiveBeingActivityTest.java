/*
 * Follows a new user from an unbought live course to its room. Before buying, the header offers
 * the ¥49 purchase and leads to order confirmation. After buyAndPay, it offers entry and passes
 * the room number, token, title, id and time to the room screen, which then says the room cannot
 * be joined. The second test opens a room directly and checks that a refused chat message stays in
 * the input field.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveBeingActivityTest extends CourseTestSupport {

    @Test
    public void aBuyerEntersTheRoomFromTheLiveHeaderAndIsToldItCannotBeJoined() {
        User user = loginNewUser();
        CourseVideoCourseDetailActivity unbought = openDetail("201", CourseVideoCourseDetailActivity.LIVE);
        assertShows(unbought, "直播中", "¥49购买课程");
        click(findText(unbought.getWindow().getDecorView(), "¥49购买课程"));
        assertEquals(ConfirmOrderActivity.class.getName(), shadowOf(unbought).getNextStartedActivity().getComponent().getClassName());

        buyAndPay(user, "{\"course\":[\"201\"],\"album\":[],\"coupon\":[]}");
        // Opened again, so the detail loads the course with the paid order already on the server.
        CourseVideoCourseDetailActivity detail = openDetail("201", CourseVideoCourseDetailActivity.LIVE);
        assertShows(detail, "直播中", "进入直播间");
        click(findText(detail.getWindow().getDecorView(), "进入直播间"));
        Intent enter = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveBeingActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals("room201", enter.getStringExtra("number"));
        assertEquals("student-201", enter.getStringExtra("client_token"));
        assertEquals("数学直播串讲", enter.getStringExtra("title"));
        assertEquals("201", enter.getStringExtra("id"));
        // The time is checked only for its form: one or more digits.
        assertTrue(enter.getStringExtra("time").matches("\\d+"));

        LiveBeingActivity room = open(LiveBeingActivity.class, enter);
        assertShows(room, "数学直播串讲", "进入直播间失败，请稍后重试");
    }

    @Test
    public void aMessageTheRoomRefusesStaysInTheFieldAndIsNotListed() {
        loginNewUser();
        // No client_token extra is passed, unlike the intent the detail screen builds.
        Intent enter = new Intent(RuntimeEnvironment.getApplication(), LiveBeingActivity.class);
        enter.putExtra("number", "room201");
        enter.putExtra("title", "数学直播串讲");
        LiveBeingActivity room = open(LiveBeingActivity.class, enter);
        EditText input = (EditText) room.findViewById(R.id.chat_edittext);
        input.setText("老师好");
        click(room.findViewById(R.id.but_send));
        assertEquals("老师好", input.getText().toString());
        // The chat list still holds one item after the send, so the refused message added no row.
        assertEquals(1, ((RecyclerView) room.findViewById(R.id.recycleview_chatmsg)).getAdapter().getItemCount());
    }
}
