/*
 * Exercises ordering from the course detail screens: a whole course, one section, several
 * sections, a package, a book, a free course and a coupon. It checks the totals on the confirm
 * screen and in the pay dialog. detailReadyToBuy waits until the catalogue and unit price have
 * loaded, buyFromDetail then taps the buy bar and opens ConfirmOrderActivity, and bought asks the
 * server's detail endpoint whether the user owns a course. A submitted order stays unpaid until
 * the test server marks it paid, so ownership is checked on both sides of that step.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;
import com.renraro.version.ixneren.pay.DoAlipayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest extends CourseTestSupport {

    /** Opens the course's detail, waits for its catalogue and price, and taps the buy bar. */
    private CourseVideoCourseDetailActivity detailReadyToBuy(String vid, String firstSection) {
        CourseVideoCourseDetailActivity detail = openDetail(vid, CourseVideoCourseDetailActivity.COURSE);
        assertShows(detail, firstSection);
        // The price view may not exist until the detail has loaded, so the null check runs before
        // the cast; empty price text also counts as not ready.
        waitFor(() -> detail.findViewById(R.id.tv_unit_price) != null
                && ((TextView) detail.findViewById(R.id.tv_unit_price)).getText().length() > 0);
        return detail;
    }

    private ConfirmOrderActivity buyFromDetail(String vid, String firstSection) {
        CourseVideoCourseDetailActivity detail = detailReadyToBuy(vid, firstSection);
        click(detail.findViewById(R.id.quick_buy));
        // Returns the confirm screen the buy bar started, so callers can read its totals and
        // submit.
        return openNext(detail, ConfirmOrderActivity.class);
    }

    private static boolean bought(User user, String vid) {
        // Ownership holds only when the endpoint reports isbuy as exactly 1; 0 or any other value
        // reads as not bought.
        return request("port/video2/get_video_detail2", "uid", user.getUidString(), "vid", vid)
                .getAsJsonObject("data").getAsJsonObject("video").get("isbuy").getAsInt() == 1;
    }

    @Test
    public void aWholeCourseStaysUnboughtWhileItsOrderIsUnpaidAndReadsAsBoughtOncePaid() {
        User user = loginNewUser();
        ConfirmOrderActivity order = buyFromDetail("104", "1.1 定语从句");
        // Course 104 lists both sections at 10:00 each and totals ¥149.00.
        assertShows(order, "英语二阅读突破", "1.1 定语从句  [10:00]", "1.2 阅读真题精讲  [10:00]", "合计：¥149.00");

        click(order.findViewById(R.id.tv_order_submit));
        // Submitting opens the pay dialog asynchronously, so the test waits until it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertShows(order, "应付：¥149", "去支付");
        chooseInDialog("支付宝支付");
        DoAlipayActivity alipay = openNext(order, DoAlipayActivity.class);
        // The order number given to the payment screen is kept so the same order can be marked
        // paid later.
        String rechargeid = alipay.getIntent().getStringExtra("rechargeid");
        assertShows(alipay, "英语二阅读突破", "订单号：" + rechargeid, "应付金额：¥149");
        click(alipay.findViewById(R.id.tv_pay_back));

        // Leaving the payment screen without paying leaves the course unbought, and the buy bar is
        // still visible.
        assertFalse(bought(user, "104"));
        CourseVideoCourseDetailActivity unpaid = detailReadyToBuy("104", "1.1 定语从句");
        assertEquals(View.VISIBLE, unpaid.ll_quick_buy.getVisibility());

        // Once the order is marked paid, the course reads as bought, the detail shows only the
        // catalogue tab and the buy bar is hidden.
        server.markOrderPaid(rechargeid);
        assertTrue(bought(user, "104"));
        CourseVideoCourseDetailActivity paid = openDetail("104", CourseVideoCourseDetailActivity.COURSE);
        waitFor(() -> paid.getTabTitle() != null);
        assertEquals(Arrays.asList("目录"), Arrays.asList(paid.getTabTitle()));
        assertEquals(View.GONE, paid.ll_quick_buy.getVisibility());
    }

    @Test
    public void unionPayAndWeChatLeaveTheOrderUnpaid() {
        User user = loginNewUser();
        ConfirmOrderActivity order = buyFromDetail("103", "1.1 常见逻辑缺陷");
        click(order.findViewById(R.id.tv_order_submit));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        chooseInDialog("微信支付");
        // With WeChat not installed, choosing it only shows a toast and nothing is paid.
        assertEquals("没有安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());

        // Submitting again reopens the pay dialog; the other choice ends in a dialog saying its
        // payment control was not found.
        click(order.findViewById(R.id.tv_order_submit));
        chooseInDialog("银联支付");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("没有找到银联支付控件，订单尚未支付。"));
        // Neither payment path leaves course 103 bought.
        assertFalse(bought(user, "103"));
    }

    @Test
    public void aCouponTakesItsDiscountOffTheOrder() {
        loginNewUser();
        ConfirmOrderActivity order = buyFromDetail("104", "1.1 定语从句");
        // One coupon is available before any discount, and the total is ¥149.00.
        assertShows(order, "1张可用", "合计：¥149.00");

        ((EditText) order.findViewById(R.id.et_order_coupon_code)).setText("SHUXUE50");
        click(order.findViewById(R.id.tv_order_exchange));
        // A coupon code that does not apply to this order is refused, and the total stays the
        // same.
        waitFor(() -> "该优惠券不能用于本订单".equals(ShadowToast.getTextOfLatestToast()));

        click(order.findViewById(R.id.ll_order_coupon));
        // The coupon picker is a dialog, so its list is found by walking the dialog's decor view.
        ListView coupons = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        waitFor(() -> coupons.getChildCount() == 1);
        assertTrue(texts(coupons).toString(), texts(coupons).contains("20"));
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        // Picking the ¥20 coupon gives 149 − 20 = ¥129.00.
        assertShows(order, "-¥20", "合计：¥129.00");

        click(order.findViewById(R.id.tv_order_submit));
        // The pay dialog charges the discounted amount.
        assertShows(order, "应付：¥129");
    }

    @Test
    public void aFreeCourseIsBoughtAtOnce() {
        User user = loginNewUser();
        ConfirmOrderActivity order = buyFromDetail("102", "1.1 命题与推理");
        assertShows(order, "合计：¥0.00");
        click(order.findViewById(R.id.tv_order_submit));
        // A zero-total order completes without any payment step: a success toast appears, the
        // screen finishes and the course is owned.
        waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(order.isFinishing());
        assertTrue(bought(user, "102"));
    }

    @Test
    public void oneSectionOrSeveralSectionsAreOrderedAtTheSectionPrice() {
        User user = loginNewUser();
        // Section 11011 is bought first, so tapping the other section of chapter 1 offers it on
        // its own.
        buyAndPay(user, "{\"course\":[\"11011\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = detailReadyToBuy("101", "1.1 整数与分数");
        // Taps chapter 0, section 1, which asks to confirm buying that single section.
        tapSection(detail, 0, 1);
        assertShows(detail, "1.2 1.2比与比例");
        pressInDialog(DialogInterface.BUTTON_POSITIVE);
        ConfirmOrderActivity one = openNext(detail, ConfirmOrderActivity.class);
        // The "onebuy" extra set to "yes" marks a single-section order, priced at ¥1.00.
        assertEquals("yes", one.getIntent().getStringExtra("onebuy"));
        assertShows(one, "MBA数学基础精讲", "1.2 比与比例  [10:00]", "合计：¥1.00");
        click(one.findViewById(R.id.tv_order_submit));
        assertShows(one, "应付：¥1");

        buyAndPay(user, "{\"course\":[\"11012\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity again = detailReadyToBuy("101", "1.1 整数与分数");
        // Waits until both bought sections are recorded in the static hasbuychilds, so the
        // catalogue reflects both purchases before the next tap.
        waitFor(() -> CourseDetailFragment.hasbuychilds.size() == 2);
        tapSection(again, 1, 0);
        // Tapping a section in chapter 2 opens a popup sheet instead of a dialog; its one-buy row
        // starts the multi-section chooser.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(sheet.getContentView().findViewById(R.id.rl_one_buy));
        MultiCourseBuyActivity multi = openNext(again, MultiCourseBuyActivity.class);
        assertShows(multi, "1.00");
        // getPackedPositionForChild(1, 1) packs chapter 1, section 1 into the flat list position
        // that performItemClick needs, adding a second section.
        multi.epListview.performItemClick(null, multi.epListview.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        assertShows(multi, "2.00");
        click(multi.findViewById(R.id.tv_next));
        ConfirmOrderActivity several = openNext(multi, ConfirmOrderActivity.class);
        // Two sections at ¥1.00 each give ¥2.00.
        assertShows(several, "2.1 一元二次方程  [10:00]", "2.2 不等式  [10:00]", "合计：¥2.00");
        click(several.findViewById(R.id.tv_order_submit));
        assertShows(several, "应付：¥2");
    }

    @Test
    public void aPackageFromItsDetailIsOrderedAsOneAlbumAndABookAtItsLimitedPriceAsksForAnAddress() {
        User user = loginNewUser();
        CourseVideoCourseDetailActivity album = openDetail("501", CourseVideoCourseDetailActivity.PACKAGE);
        assertShows(album, "¥219 购买套餐");
        click(findText(album.getWindow().getDecorView(), "¥219 购买套餐"));
        ConfirmOrderActivity order = openNext(album, ConfirmOrderActivity.class);
        assertShows(order, "数学+逻辑全程班", "合计：¥219.00");
        click(order.findViewById(R.id.tv_order_submit));
        assertShows(order, "应付：¥219");
        // Submitting the package order does not by itself make course 102 owned.
        assertFalse(bought(user, "102"));

        CourseVideoCourseDetailActivity book = openDetail("302", CourseVideoCourseDetailActivity.BOOK);
        // The book shows both ¥45 and ¥55, and the buy button uses ¥45.
        assertShows(book, "¥45 购买", "¥55");
        click(findText(book.getWindow().getDecorView(), "¥45 购买"));
        ConfirmOrderActivity bookOrder = openNext(book, ConfirmOrderActivity.class);
        assertShows(bookOrder, "逻辑精选1000题", "请添加收货地址", "合计：¥45.00");
        click(bookOrder.findViewById(R.id.tv_order_submit));
        // With no delivery address, submitting the book order is refused with a toast.
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() {
        CourseVideoCourseDetailActivity detail = detailReadyToBuy("104", "1.1 定语从句");
        click(detail.findViewById(R.id.quick_buy));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes the intent it returns, so a null here shows the buy bar
        // started only the login screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
        tapSection(detail, 0, 1);
        // Tapping a section while logged out also leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null if there is none;
     * a ListView is returned itself without searching inside it.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
