/*
 * Runs the LibaoIntroduce screen against the test server. A logged-in user opens package 502 and
 * goes through the order screen to the payment screen. Its courses stay unbought until the server
 * marks that order paid; after that the screen shows 已购买 and the buy button is disabled. A
 * logged-out user who taps buy is sent to login instead.
 */
package com.renraro.version.ixneren.pay;

import android.content.Intent;

import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibaoIntroduceTest extends CourseTestSupport {

    /**
     * Each call starts a new LibaoIntroduce with the id in its "aid" extra, so it shows whatever
     * the server holds at that moment.
     */
    private LibaoIntroduce openPackage(String aid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibaoIntroduce.class);
        intent.putExtra("aid", aid);
        return open(LibaoIntroduce.class, intent);
    }

    /**
     * Asks the server's video detail endpoint on behalf of this user; an isbuy of 1 counts as
     * bought, and any other value as not bought.
     */
    private static boolean bought(User user, String vid) {
        return request("port/video2/get_video_detail2", "uid", user.getUidString(), "vid", vid)
                .getAsJsonObject("data").getAsJsonObject("video").get("isbuy").getAsInt() == 1;
    }

    @Test
    public void aPackageOrderStaysUnpaidAndOncePaidItsCoursesReadAsBought() {
        User user = loginNewUser();
        LibaoIntroduce libao = openPackage("502");
        assertShows(libao, "写作英语套餐", "¥199", "写作冲刺与英语二阅读", "写作高分冲刺", "英语二阅读突破");

        click(libao.findViewById(R.id.tv_libao_buy));
        BuiedCarLibaoNext next = openNext(libao, BuiedCarLibaoNext.class);
        assertEquals("502", next.getIntent().getStringExtra("aid"));
        assertShows(next, "写作英语套餐", "合计：¥199");
        click(next.findViewById(R.id.tv_album_submit));
        // Submitting places the order through the server, so the test waits until the next screen
        // has actually been started before opening it.
        waitFor(() -> shadowOf(next).peekNextStartedActivity() != null);
        DoAlipayActivity alipay = openNext(next, DoAlipayActivity.class);
        assertEquals("199", alipay.getIntent().getStringExtra("price"));
        // This order id from the payment screen is the one the server is later told to mark paid.
        String rechargeid = alipay.getIntent().getStringExtra("rechargeid");

        // Leaving the payment screen unpaid must not count as a purchase: course 103 reads as
        // unbought and buying is still possible.
        assertFalse(bought(user, "103"));
        LibaoIntroduce unpaid = openPackage("502");
        assertShows(unpaid, "写作英语套餐");
        assertTrue(unpaid.findViewById(R.id.tv_libao_buy).isEnabled());

        // Paying one package order is enough for both of its courses, 103 and 104, to read as
        // bought.
        server.markOrderPaid(rechargeid);
        assertTrue(bought(user, "103") && bought(user, "104"));
        LibaoIntroduce paid = openPackage("502");
        assertShows(paid, "已购买");
        assertFalse(paid.findViewById(R.id.tv_libao_buy).isEnabled());
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() {
        LibaoIntroduce libao = openPackage("501");
        assertShows(libao, "数学+逻辑全程班");
        click(libao.findViewById(R.id.tv_libao_buy));
        assertEquals(LoginActivity.class.getName(), shadowOf(libao).getNextStartedActivity().getComponent().getClassName());
    }
}
