/*
 * Checks how the pay entry screen reacts to a payment result. Before each test, a new user orders
 * a course on the local server, and the order id is stored where the order screen keeps it.
 * payResult builds a pay response that refers to that order, sends it through the SDK's message
 * channel, and opens the screen with the intent this produces. A subscriber on the default
 * EventBus records refresh events, which lets the tests tell whether the course screens were asked
 * to reload. orderState reads the order back from the server.
 */
package com.example.ixneren.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest extends CourseTestSupport {

    /** Stands for the course screens that reload after a purchase. */
    public static class CourseScreen {
        /**
         * Messages of the refresh events received, in order; the tests read them after payResult
         * returns.
         */
        final List<String> refreshed = new ArrayList<>();

        @Subscribe
        public void on(EventRefreshBuyCourse event) {
            refreshed.add(event.getMsg());
        }
    }

    private final CourseScreen courseScreen = new CourseScreen();
    private User user;
    private String rechargeid;

    @Before
    public void orderAPaidCourse() {
        // Registered before anything is paid, so no event sent during payResult is missed;
        // stopListening removes it again because the default bus outlives each test.
        EventBus.getDefault().register(courseScreen);
        user = loginNewUser();
        // Orders course 104 for the new user; data.rechargeid in the reply identifies the order.
        JsonObject order = request("port/video/createOrder", "uid", user.getUidString(), "vids", "{\"course\":[\"104\"]}");
        rechargeid = order.getAsJsonObject("data").get("rechargeid").getAsString();
        // as the order screen keeps it before handing over to WeChat
        RuntimeEnvironment.getApplication().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE)
                .edit().putString("rechargeid", rechargeid).commit();
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(courseScreen);
    }

    /** The pay result as WeChat sends it back to the app's entry screen. */
    private WXPayEntryActivity payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Built from the order id so that the response refers to the order made in setup.
        resp.prepayId = "prepay" + rechargeid;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=WECHAT_APP_ID_PLACEHOLDER";
        args.bundle = bundle;
        // Robolectric records the started activity instead of opening it, and the next line takes
        // its intent from that queue.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat's mark on its replies
        // Confirms the intent carries the pay command, so the screen handles it as a pay result.
        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, intent.getIntExtra("_wxapi_command_type", 0));
        WXPayEntryActivity screen = open(WXPayEntryActivity.class, intent);
        // With a condition that is already true, waitFor still idles the main looper once, so work
        // that the screen posted while opening gets to run.
        waitFor(() -> true);
        return screen;
    }

    private JsonObject orderState() {
        return request("app_order_find", "uid", user.getUidString(), "orderId", rechargeid);
    }

    @Test
    public void successRefreshesTheCoursesButLeavesTheOrderToTheServer() {
        WXPayEntryActivity screen = payResult(0);
        // Exactly one refresh event, with the message refreshCourse, is expected for errCode 0.
        assertEquals(java.util.Collections.singletonList("refreshCourse"), courseScreen.refreshed);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // only the payment provider's notice pays an order: it stays unpaid and the course unbought
        assertEquals(0, orderState().getAsJsonObject("data").get("order_state").getAsInt());
        // A flag of -1 from the user's video list is read here as the user owning no course yet.
        assertEquals(-1, request("port/ucenter/get_myvideo_list_all22", "uid", user.getUidString()).get("flag").getAsInt());
    }

    @Test
    public void cancelRefreshesNothing() {
        // -2 is the SDK's code for a payment the user cancelled.
        WXPayEntryActivity screen = payResult(-2);
        assertTrue(courseScreen.refreshed.isEmpty());
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The order also stays unpaid after a cancel.
        assertEquals(0, orderState().getAsJsonObject("data").get("order_state").getAsInt());
    }
}
