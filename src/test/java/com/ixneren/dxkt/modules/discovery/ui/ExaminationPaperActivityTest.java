/*
 * Opens the paper list and checks it splits into two tabs, with two papers under maths. It then
 * taps the second paper and builds the answering screen from the started intent. The answering
 * screen is checked for its page count and for a countdown that has started ticking.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExaminationPaperActivityTest extends AppTestSupport {

    @Test
    public void papersAreGroupedInTabsAndOneOpensToBeAnswered() {
        ExaminationPaperActivity papers = Robolectric.buildActivity(ExaminationPaperActivity.class).setup().get();
        TabLayout tabs = papers.findViewById(R.id.tablayout);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("数学", tabs.getTabAt(0).getText().toString());
        assertEquals("逻辑", tabs.getTabAt(1).getText().toString());

        ViewPager pager = papers.findViewById(R.id.viewpager);
        // Waits until the pager has created views for both tabs; child 0 is then the maths page.
        waitFor(() -> pager.getChildCount() == 2);
        RecyclerView maths = pager.getChildAt(0).findViewById(R.id.recycleview);
        // Same manual measure and layout as in ErrorBookActivityTest, needed before the
        // RecyclerView holds any row views to count or tap.
        maths.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        maths.layout(0, 0, 1080, maths.getMeasuredHeight());
        assertEquals(2, maths.getChildCount());
        assertEquals("数学模拟卷（一）", ((TextView) maths.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("数学模拟卷（二）", ((TextView) maths.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        maths.getChildAt(1).performClick();
        Intent open = nextScreen(papers);
        assertEquals(DoProblemsActivity.class.getName(), open.getComponent().getClassName());
        // The second row (index 1) carries paper id "p102" in the "id" extra.
        assertEquals("p102", open.getStringExtra("id"));

        // the answering screen: five pages and a running countdown
        DoProblemsActivity doing = Robolectric.buildActivity(DoProblemsActivity.class, open).setup().get();
        assertEquals(5, ((ViewPager) doing.findViewById(R.id.viewpager)).getAdapter().getCount());
        // Advances the main looper's clock by two seconds so the countdown's delayed updates run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Only the prefix with the minutes at 16 is pinned, so the exact seconds left after two
        // seconds do not matter.
        assertTrue(((TextView) doing.findViewById(R.id.tv_count_down)).getText().toString().startsWith("倒计时 16:"));
    }
}
