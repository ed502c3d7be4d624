/*
 * Checks that the error book lists a wrong answer submitted for a fresh account, reading title,
 * question and date from the first RecyclerView row. rowAt lays the list out by hand before each
 * read.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ErrorBookActivityTest extends AppTestSupport {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersWrongAnswers() {
        QuestionsBankMainActivityTest.userWithAnswers("13900000071");
        ErrorBookActivity book = Robolectric.buildActivity(ErrorBookActivity.class).setup().get();
        RecyclerView rows = book.findViewById(R.id.recycleview);
        waitFor(() -> rowAt(rows).findViewById(R.id.tv_title) != null); // a row, not the empty view
        View row = rowAt(rows);
        assertEquals("MBA数学基础精讲 · 整数与分数", text(row, R.id.tv_title));
        assertEquals("1/2 + 1/3 等于多少？", text(row, R.id.tv_question));
        // Only the first ten characters, the yyyy-MM-dd part, are compared with today, since
        // userWithAnswers posted the answers moments earlier.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.tv_time).substring(0, 10));
    }

    private static View rowAt(RecyclerView rows) {
        // Measuring at 1080 px wide and up to 1920 px tall and then laying out gives the
        // RecyclerView a layout pass that attaches rows for its current data; rowAt does this on
        // every call, so rows bound after the data arrives are picked up.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows.getChildAt(0);
    }
}
