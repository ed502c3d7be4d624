/*
 * Tests the collections screen, whose ViewPager holds a course tab and a knowledge tab. A new user
 * who favourites course 104 sees it in the first tab and an empty knowledge list. An existing
 * account sees two knowledge entries, and tapping the first one starts the web view screen on that
 * entry's page.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.renraro.zdgymba.listview.TotiPotentListView;
import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest extends AppTestSupport {

    /**
     * Switches the pager to page and waits until a view with id can be found under the pager. It
     * returns that view cast to the caller's type, so a mismatched type surfaces as a
     * ClassCastException at the caller.
     */
    private static <T extends View> T page(MyCollectionActivity screen, int page, int id) {
        ViewPager pager = screen.findViewById(R.id.vp_detial_download);
        pager.setCurrentItem(page);
        waitFor(() -> pager.findViewById(id) != null);
        return pager.findViewById(id);
    }

    @Test
    public void aCourseTheUserKeepsIsListedUnderCourses() {
        User user = TestAccounts.newUser("13900000030");
        TestAccounts.request("port/video/set_favorite", "uid", user.getUidString(), "kid", "104", "item_type", "2");
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tl_title);
        assertEquals("课程", tabs.getTabAt(0).getText().toString());
        assertEquals("知识库", tabs.getTabAt(1).getText().toString());

        // The course list sits inside a TotiPotentListView; rows are read from its inner load-more
        // list.
        ListView rows = ((TotiPotentListView) page(screen, 0, R.id.lv_mycollections)).getLoadMoreListView();
        waitFor(() -> rows.getAdapter().getCount() > 0);
        // Builds the first row straight from the adapter rather than waiting for layout.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("英语二阅读突破", ((TextView) row.findViewById(R.id.tv_collections_title)).getText().toString());

        ListView knowledge = page(screen, 1, R.id.lv_knowledge);
        // An empty knowledge tab must make the list's empty view visible and leave zero adapter
        // rows.
        waitFor(() -> knowledge.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals(0, knowledge.getAdapter().getCount());
    }

    @Test
    public void theKnowledgeTheUserKeepsIsListedAndOpens() {
        TestAccounts.logIn("13800000000", "123456");
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView knowledge = page(screen, 1, R.id.lv_knowledge);
        waitFor(() -> knowledge.getAdapter().getCount() == 2);
        assertEquals("逻辑十大解题口诀", knowledge.getAdapter().getItem(0));
        assertEquals("今年联考报名人数公布", knowledge.getAdapter().getItem(1));

        // The item click listener receives a null view, so it must work from the position alone.
        knowledge.performItemClick(null, 0, 0);
        Intent open = nextScreen(screen);
        assertEquals(ImageAdapterWebview.class.getName(), open.getComponent().getClassName());
        // Only the suffix is checked, so any base URL passes; the first entry must open knowledge
        // page 3.
        assertTrue(open.getStringExtra("url").endsWith("page/knowledge/3"));
    }
}
