/*
 * Robolectric tests of MessageActivity, which shows messages kept in DBHelper's message table. The
 * rows are inserted before the activity is built, so it reads them during setup. The type field
 * places a message on tab 0, 1 or 2 for types 1, 2 and 3. A state of "1" marks a message unread:
 * it lights that tab's header dot and the row's red dot, while state "2" leaves both hidden.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.ContentValues;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.renraro.ixneren.sql.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends AppTestSupport {

    /** A pushed message as it is kept on the phone. */
    private static void received(String title, String type, String state) {
        ContentValues values = new ContentValues();
        values.put("uid", "1");
        values.put("title", title);
        values.put("content", title + "的内容");
        values.put("receivetime", "2024-05-01 10:00");
        values.put("url", "");
        values.put("state", state);
        values.put("type", type);
        // A new helper is opened per insert, and the rows stay in the application's database for
        // the rest of the test.
        new DBHelper(RuntimeEnvironment.getApplication()).insert_MessageTable(values);
    }

    private static String firstTitle(ViewPager pager, int page) {
        ListView list = (ListView) pager.getChildAt(page).findViewById(R.id.activity_list);
        // Requiring exactly one row per tab also fails if a message appears on a second tab.
        assertEquals(1, list.getAdapter().getCount());
        // Passing null as the recycled view makes the adapter build a fresh row.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.msg_title)).getText().toString();
    }

    @Test
    public void eachKindOfMessageHasItsTabAndUnreadOnesAreMarked() {
        received("课程更新提醒", "1", "2");
        received("系统维护通知", "2", "1");
        received("双十一活动", "3", "2");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Only the type 2 message has state "1", so only the second header dot shows.
        assertEquals(View.GONE, messages.findViewById(R.id.dot_title1).getVisibility());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.dot_title2).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.dot_title3).getVisibility());

        ViewPager pager = messages.findViewById(R.id.viewpager);
        messages.findViewById(R.id.layout_top_tv_guid3).performClick();
        // Pages are added to the pager after the click, so the test polls until all three exist
        // before indexing children 0 to 2.
        waitFor(() -> pager.getChildCount() == 3);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("课程更新提醒", firstTitle(pager, 0));
        assertEquals("系统维护通知", firstTitle(pager, 1));
        assertEquals("双十一活动", firstTitle(pager, 2));
    }

    @Test
    public void aRecycledRowShowsTheDotOfItsNewMessage() {
        received("课程更新提醒", "1", "1");
        received("直播开课提醒", "1", "2");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ViewPager pager = messages.findViewById(R.id.viewpager);
        waitFor(() -> pager.getChildCount() > 0);
        ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.activity_list);
        View row = null;
        // the list hands the row of one message to the other and back
        for (int position : new int[]{0, 1, 0}) {
            row = list.getAdapter().getView(position, row, list);
            String title = ((TextView) row.findViewById(R.id.msg_title)).getText().toString();
            // The title is the failure message, so a failing row names its message.
            assertEquals(title, title.equals("课程更新提醒") ? View.VISIBLE : View.INVISIBLE,
                    row.findViewById(R.id.iv_redpot).getVisibility());
        }
    }
}
