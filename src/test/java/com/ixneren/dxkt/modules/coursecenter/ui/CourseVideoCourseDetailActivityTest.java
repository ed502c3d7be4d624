/*
 * Robolectric tests of the course detail screen against the test server reached through
 * CourseTestSupport's helpers (openDetail, request, buyAndPay, tapSection). Each test opens a
 * screen for a product id and type, passes it through loaded so the header fragment and tab titles
 * exist, then checks the header, tabs, prices and rows. Buying, favouriting, handouts, sharing and
 * consulting are driven through real clicks and popups, and results are checked on screen and,
 * where it matters, on the server. Some checks read static state: CourseDetailFragment.chapterList
 * and hasbuychilds, and CourseVideoCourseDetailActivity.type, so they reflect the screen loaded
 * last.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity;
import com.ixneren.dxkt.modules.mycourse.ui.CourseDetailFragment;
import com.ixneren.dxkt.modules.mycourse.ui.MyOrderPracticeFragment;
import com.ixneren.dxkt.modules.player.ui.MediaPlayFragment;
import com.example.ixneren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseVideoCourseDetailActivityTest extends CourseTestSupport {

    /**
     * The header fragment sits in free_player_layout, a player for video courses and a non-player
     * header for the other products.
     */
    private static Fragment header(CourseVideoCourseDetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.free_player_layout);
    }

    private static CourseVideoCourseDetailActivity loaded(CourseVideoCourseDetailActivity detail) {
        // Both the header fragment and the tab titles are read by the tests, so every screen is
        // passed through here before any assertion touches them.
        waitFor(() -> header(detail) != null && detail.getTabTitle() != null);
        return detail;
    }

    private static List<String> tabs(CourseVideoCourseDetailActivity detail) {
        return Arrays.asList(detail.getTabTitle());
    }

    @Test
    public void aVideoCourseShowsThePlayerTheThreeTabsAndItsSectionPrice() {
        CourseVideoCourseDetailActivity detail = loaded(openDetail("101", CourseVideoCourseDetailActivity.COURSE));
        assertTrue(header(detail) instanceof MediaPlayFragment);
        assertEquals(Arrays.asList("详情", "目录", "课堂笔记"), tabs(detail));
        // getText gives a CharSequence, so contentEquals compares its characters with the expected
        // price; for course 101 the unit price is "1".
        waitFor(() -> "1".contentEquals(detail.tvUnitPrice.getText()));
        // An unbought course shows the quick-buy bar and hides the floating tool menu; a bought
        // one swaps the two, as checked below.
        assertEquals(View.VISIBLE, detail.ll_quick_buy.getVisibility());
        assertEquals(View.GONE, detail.fabMenu.getVisibility());
        assertShows(detail, "MBA数学基础精讲", "王老师", "1.1 整数与分数", "1.2 比与比例");

        // A second course on the same kind of screen must show its own unit price, 149.
        CourseVideoCourseDetailActivity whole = loaded(openDetail("104", CourseVideoCourseDetailActivity.COURSE));
        waitFor(() -> "149".contentEquals(whole.tvUnitPrice.getText()));
    }

    @Test
    public void theNotesAndCatalogueTabsKeepTheirCourseWhenTheScreenIsRecreated() {
        User user = loginNewUser();
        // A public note on course 101 is stored for this user first, so the notes tab has
        // something to list after the screen is rebuilt.
        request("port/video/add_new_note", "uid", user.getUidString(), "kid", "101", "note", "分数先约分", "is_open", "1");
        ActivityController<CourseVideoCourseDetailActivity> controller = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class,
                detailIntent("101", CourseVideoCourseDetailActivity.COURSE)).setup();
        ((ViewPager) loaded(controller.get()).findViewById(R.id.vp_detial_buy)).setCurrentItem(2);
        // recreate destroys and rebuilds the activity, so the fragment manager restores the
        // earlier fragments next to any the new screen adds.
        CourseVideoCourseDetailActivity detail = loaded(controller.recreate().get());
        Fragment notes = null, catalogue = null; // the restored ones: they come before those the screen adds anew
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            // Only the first match of each type is kept, which picks the restored fragments.
            if (fragment instanceof MyOrderPracticeFragment && notes == null) {
                notes = fragment;
            } else if (fragment instanceof CourseDetailFragment && catalogue == null) {
                catalogue = fragment;
            }
        }
        BaseQuickAdapter<?, ?> listed = (BaseQuickAdapter<?, ?>) ((RecyclerView) notes.getView().findViewById(R.id.recycleview)).getAdapter();
        waitFor(() -> !listed.getData().isEmpty()); // with no course id the server lists none
        catalogue.getView().findViewById(R.id.img_share).performClick(); // names the course it shares
        // Runs the rest of the lifecycle so teardown of the recreated screen is exercised too.
        controller.pause().stop().destroy();
    }

    @Test
    public void eachOtherProductTypeGetsTheHeaderWithItsPriceAndTabs() {
        CourseVideoCourseDetailActivity album = loaded(openDetail("501", CourseVideoCourseDetailActivity.PACKAGE));
        // A package gets the non-player header and two tabs, detail and the package's courses.
        assertTrue(header(album) instanceof HeaderNOtVideoPlayerFragment);
        assertEquals(Arrays.asList("详情", "套餐课程"), tabs(album));
        assertShows(album, "¥219 购买套餐", "数学+逻辑全程班", "MBA数学基础精讲", "逻辑入门公开课");
        tapRow(album, "逻辑入门公开课");
        // Tapping a course row inside the package opens a new detail screen for that course, id
        // 102, with the course type.
        Intent course = shadowOf(album).getNextStartedActivity();
        assertEquals("102", course.getStringExtra("vid"));
        assertEquals(CourseVideoCourseDetailActivity.COURSE, course.getIntExtra("type", 0));

        CourseVideoCourseDetailActivity book = loaded(openDetail("301", CourseVideoCourseDetailActivity.BOOK));
        // A book and an offline class each have only the detail tab.
        assertEquals(Arrays.asList("详情"), tabs(book));
        assertShows(book, "¥68 购买", "MBA数学教材");

        CourseVideoCourseDetailActivity offline = loaded(openDetail("401", CourseVideoCourseDetailActivity.OFFLINE));
        assertEquals(Arrays.asList("详情"), tabs(offline));
        assertShows(offline, "¥2999 购买", "提前面试集训营（北京）");

        CourseVideoCourseDetailActivity onAir = loaded(openDetail("201", CourseVideoCourseDetailActivity.LIVE));
        // A live course that is on air shows "直播中"; the ended one below shows "已结束" and only the
        // detail tab.
        assertShows(onAir, "直播中", "¥49购买课程");

        CourseVideoCourseDetailActivity endedLive = loaded(openDetail("202", CourseVideoCourseDetailActivity.LIVE));
        assertEquals(Arrays.asList("详情"), tabs(endedLive));
        assertShows(endedLive, "已结束", "¥0 购买课程");

        // the list's type is only a first guess: the server's kctype decides
        CourseVideoCourseDetailActivity guessed = loaded(openDetail("302", CourseVideoCourseDetailActivity.COURSE));
        // type is static, so it holds what the screen opened last set: 302 was opened as a course
        // but the server reply turned it into a book.
        assertEquals(CourseVideoCourseDetailActivity.BOOK, CourseVideoCourseDetailActivity.type);
        assertShows(guessed, "¥45 购买");
    }

    @Test
    public void tappingASectionOfANewCourseZeroBuysItAndItReadsAsBought() {
        User user = loginNewUser();
        CourseVideoCourseDetailActivity detail = loaded(openDetail("101", CourseVideoCourseDetailActivity.COURSE));
        // Taps section 1 of chapter 0 of a course the new user has not bought; its price here is
        // zero, so the tap buys it.
        tapSection(detail, 0, 1);
        waitFor(() -> "0元购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // chapterList is a static list on CourseDetailFragment, refreshed after the purchase; only
        // the tapped section must flip to bought.
        waitFor(() -> CourseDetailFragment.chapterList.get(0).getJielist().get(1).getIsBuy() == 1);
        assertEquals(0, CourseDetailFragment.chapterList.get(0).getJielist().get(0).getIsBuy());
        // The server must also count exactly one bought section for this user on course 101.
        assertEquals(1, request("port/video2/get_video_detail2", "uid", user.getUidString(), "vid", "101")
                .getAsJsonObject("data").getAsJsonObject("video").get("jie_buy_count").getAsInt());
        // Once something is bought the tabs shrink to the catalogue alone, as for the fully bought
        // course further down.
        waitFor(() -> tabs(detail).equals(Arrays.asList("目录")));
        assertShows(detail, "1.1 整数与分数", "1.2 比与比例");
    }

    @Test
    public void buyingAllTheRestAgainLeavesOutTheBoughtLastSections() {
        User user = loginNewUser();
        // Two sections are bought and paid through orders before the screen opens, so it starts
        // with two entries in hasbuychilds.
        buyAndPay(user, "{\"course\":[\"11021\"],\"album\":[],\"coupon\":[]}");
        buyAndPay(user, "{\"course\":[\"11022\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = loaded(openDetail("101", CourseVideoCourseDetailActivity.COURSE));
        waitFor(() -> "1".contentEquals(detail.tvUnitPrice.getText()) && CourseDetailFragment.hasbuychilds.size() == 2);
        tapSection(detail, 0, 1);
        // Tapping an unbought section opens a popup whose buy-all row starts a confirm-order
        // screen for the remaining sections.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_buy_all));
        // the user leaves the first order screen unpaid, then asks for the rest again
        Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().pause().stop().destroy();
        tapSection(detail, 0, 1);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_buy_all));
        ConfirmOrderActivity order = openNext(detail, ConfirmOrderActivity.class);
        // The second order lists the unbought sections 1.1 and 1.2 but not 2.2, which was bought
        // beforehand.
        assertShows(order, "1.1 整数与分数  [10:00]", "1.2 比与比例  [10:00]");
        assertFalse(texts(order).toString(), texts(order).contains("2.2 不等式  [10:00]"));
    }

    @Test
    public void aBoughtCourseShowsItsToolsAndTheFavouriteSetAndUnsetReadsBack() {
        User user = loginNewUser();
        buyAndPay(user, "{\"course\":[\"101\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = loaded(openDetail("101", CourseVideoCourseDetailActivity.COURSE));
        assertEquals(Arrays.asList("目录"), tabs(detail));
        assertEquals(View.VISIBLE, detail.fabMenu.getVisibility());
        assertEquals(View.GONE, detail.ll_quick_buy.getVisibility());
        // isCollection starts false for a course the user has never favourited.
        assertFalse(detail.isCollection);

        click(detail.fabCollection);
        waitFor(() -> detail.isCollection);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // A second screen for the same course must read the favourite back from the server.
        CourseVideoCourseDetailActivity again = loaded(openDetail("101", CourseVideoCourseDetailActivity.COURSE));
        waitFor(() -> again.isCollection);

        click(again.fabCollection);
        waitFor(() -> !again.isCollection);
        // After unsetting, the server's is_favorite2 for this user and course answers false.
        assertFalse(request("port/video/is_favorite2", "uid", user.getUidString(), "kid", "101", "item_type", "2",
                "software_code", "dxkt").get("data").getAsBoolean());
    }

    @Test
    public void theIntroFavouriteOfAnUnboughtBookReadsBackOnReopening() {
        User user = loginNewUser();
        CourseVideoCourseDetailActivity book = loaded(openDetail("301", CourseVideoCourseDetailActivity.BOOK));
        // An unbought book keeps its favourite button in the intro, and the button's background
        // drawable shows the state: collected11 when set, collect11 when not.
        click(book.findViewById(R.id.iv_right_collections));
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        View again = loaded(openDetail("301", CourseVideoCourseDetailActivity.BOOK)).findViewById(R.id.iv_right_collections);
        waitFor(() -> shadowOf(again.getBackground()).getCreatedFromResId() == R.drawable.collected11);
        click(again);
        waitFor(() -> shadowOf(again.getBackground()).getCreatedFromResId() == R.drawable.collect11);
        assertFalse(request("port/video/is_favorite2", "uid", user.getUidString(), "kid", "301", "item_type", "2",
                "software_code", "dxkt").get("data").getAsBoolean());
    }

    @Test
    public void theHandoutOfThePlayingSectionOpensInAPopup() {
        buyAndPay(loginNewUser(), "{\"course\":[\"101\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = loaded(openDetail("101", CourseVideoCourseDetailActivity.COURSE));
        // Starts playing section 0 of chapter 0 of the bought course, which makes its handout
        // button appear in the catalogue.
        tapSection(detail, 0, 0);
        waitFor(() -> findHandoutButton(detail.courseDetailFragment.elv) != null);
        click(findHandoutButton(detail.courseDetailFragment.elv));
        // The popup appears before its WebView gets content, so both are awaited.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && webText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("1.1整数与分数", ((TextView) popup.getContentView().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(webText(popup).contains("整除、余数与分数的化简"));
    }

    /**
     * Only rows the ExpandableListView has laid out are searched; the first visible img_materials
     * wins and null means none yet.
     */
    private static View findHandoutButton(ExpandableListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.img_materials);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    private static String webText(PopupWindow popup) {
        WebView web = (WebView) popup.getContentView().findViewById(R.id.webview);
        // Null until the popup's WebView has been given HTML through loadDataWithBaseURL, which
        // lets the caller poll on it.
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void shareSharesTheCourseLinkAndConsultOffersAChat() {
        CourseVideoCourseDetailActivity detail = loaded(openDetail("104", CourseVideoCourseDetailActivity.COURSE));
        click(detail.fabShare);
        // Sharing writes its parameters to the log under the OnekeyShare tag, so the course title
        // and its link are checked there.
        String shared = ShadowLog.getLogsForTag("OnekeyShare").toString();
        assertTrue(shared, shared.contains("英语二阅读突破") && shared.contains("course/detail/104"));

        click(detail.llConsult);
        PopupWindow consult = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(consult.getContentView().findViewById(R.id.rl_message_consult));
        // Choosing message consult opens the chat web screen, and the consult popup must close.
        assertShows(openNext(detail, IMWebViewActivity.class), "示例网校");
        assertFalse(consult.isShowing());
    }
}
