/*
 * Checks that a newly registered user's tap on quick buy for interview course 401 creates an order
 * on the server and opens the Alipay screen with the price 2999. Nothing here pays the order, so
 * the server still reports it unpaid.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;

import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;
import com.renraro.version.ixneren.pay.DoAlipayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseInterviewCourseDetailActivityTest extends CourseTestSupport {

    @Test
    public void buyingOrdersTheCourseWithTheServerAndTheOrderStaysUnpaid() {
        User user = loginNewUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInterviewCourseDetailActivity.class);
        intent.putExtra("vid", "401");
        CourseInterviewCourseDetailActivity detail = open(CourseInterviewCourseDetailActivity.class, intent);
        click(detail.findViewById(R.id.quick_buy));
        // The pay screen starts only after the order request has replied, so the test waits for
        // it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(DoAlipayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2999", pay.getStringExtra("price"));
        // Looks the order up by its rechargeid; state 0 is expected because no payment was marked.
        assertEquals(0, request("port/video/pay_change", "uid", user.getUidString(), "id", pay.getStringExtra("rechargeid"))
                .getAsJsonObject("data").get("order_state").getAsInt());
    }
}
