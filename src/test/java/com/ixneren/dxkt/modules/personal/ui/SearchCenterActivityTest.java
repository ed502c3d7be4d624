/*
 * Drives the course search screen under Robolectric through four cases: an empty keyword, a
 * keyword that matches four courses, a tap on one result, and a keyword with no match. The shown
 * helper lays the result list out at a fixed size so that its rows exist as children. It then
 * reads each row's title, or the no-results text when a row has no title view. The test polls it
 * through waitFor rather than reading it once right after the search tap.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchCenterActivityTest extends AppTestSupport {

    /**
     * A RecyclerView only creates its row children when it is measured and laid out, and
     * getChildCount counts only those children. The width is fixed at 1080 px and the height is
     * capped at 5000 px with AT_MOST, and layout then uses the height that the measure produced.
     */
    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
    }

    /** The texts of the rows' titles, or of the empty view. */
    private static List<String> shown(RecyclerView rows) {
        layOut(rows);
        List<String> titles = new ArrayList<>();
        // Only rows that are laid out are visited, so rows past the 5000 px cap are not read.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            } else {
                // A row without tv_title is taken to be the empty view. findViewsWithText matches
                // the no-results message as plain text, and the message is added once for each
                // such row.
                ArrayList<View> empty = new ArrayList<>();
                row.findViewsWithText(empty, "没有找到相关课程", View.FIND_VIEWS_WITH_TEXT);
                if (!empty.isEmpty()) {
                    titles.add("没有找到相关课程");
                }
            }
        }
        return titles;
    }

    @Test
    public void aKeywordFiltersTheCoursesAndARowOpensItsDetail() {
        SearchCenterActivity search = Robolectric.buildActivity(SearchCenterActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        RecyclerView rows = search.findViewById(R.id.recycleview_search);
        // With the keyword field still empty, a search tap must give only the prompt toast.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        keyword.setText("逻辑");
        search.findViewById(R.id.tv_search).performClick();
        // The order asserted below is the order in which the screen shows the four rows.
        waitFor(() -> shown(rows).size() == 4);
        List<String> titles = shown(rows);
        assertEquals("逻辑入门公开课", titles.get(0));
        assertEquals("逻辑真题直播", titles.get(1));
        assertEquals("逻辑精选1000题", titles.get(2));
        assertEquals("数学+逻辑全程班", titles.get(3));

        // Child index 2 is the third visible row, the 1000-question course, and its detail Intent
        // must carry vid "302" and type 3.
        rows.getChildAt(2).performClick();
        Intent detail = nextScreen(search);
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("vid"));
        assertEquals(3, detail.getIntExtra("type", 0));

        // A keyword that no course matches must leave the list showing the no-results row.
        keyword.setText("量子力学");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> shown(rows).contains("没有找到相关课程"));
    }
}
