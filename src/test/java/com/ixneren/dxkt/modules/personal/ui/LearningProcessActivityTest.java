/*
 * Checks the learning-progress screen for a user who uploaded study time for two sections today.
 * The day list must hold one day plus its footer. The day is titled with today's ISO date, and its
 * nested list names both videos. The summary shows zero time and a 0% beat figure, and choosing
 * the 2017 tab relabels the chart and the time caption.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;
import com.ixneren.dxkt.modules.personal.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LearningProcessActivityTest extends AppTestSupport {

    /**
     * Measures the list at 1080 wide with height capped at 1920 and lays it out, so the
     * RecyclerView has created its child views. position indexes laid-out children, not adapter
     * positions.
     */
    private static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysStudyIsListedByDay() {
        User user = TestAccounts.newUser("13900000040");
        TestAccounts.request("port/video/upload_watch_records", "uid", user.getUidString(), "app_platform", "android",
                "records", "[{\"jid\":\"11011\",\"study_time\":600},{\"jid\":\"13011\",\"study_time\":300}]");

        LearningProcessActivity screen = Robolectric.buildActivity(LearningProcessActivity.class).setup().get();
        RecyclerView days = screen.findViewById(R.id.recycleview);
        waitFor(() -> days.getAdapter().getItemCount() == 2); // the day and the load-more footer
        View today = laidOut(days, 0);
        // LocalDate.toString gives yyyy-MM-dd, the format the day title must match.
        assertEquals(LocalDate.now().toString(), text(today, R.id.tv_title));
        // The day row contains its own RecyclerView, which needs its own pass through laidOut
        // before its children exist.
        RecyclerView items = today.findViewById(R.id.recycleview);
        assertEquals("常见逻辑缺陷", text(laidOut(items, 0), R.id.tv_video_title));
        assertEquals("整数与分数", text(laidOut(items, 1), R.id.tv_video_title));

        // the year tabs are the first commit's fixed 2018 and 2017, in which nobody here studied
        View page = screen.getWindow().getDecorView();
        // Waits for the summary to read 0m before asserting the beat percentage.
        waitFor(() -> text(page, R.id.tv_time).equals("0m"));
        assertEquals("0%", text(page, R.id.tv_beat_num));
        screen.findViewById(R.id.rbtn_2017).performClick();
        assertEquals("全年学习时长(单位:小时)", text(page, R.id.tv_chart_title));
        assertEquals("2017年学习时间", text(page, R.id.tv_time_text));
    }
}
