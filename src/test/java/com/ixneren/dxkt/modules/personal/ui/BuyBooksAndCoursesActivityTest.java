/*
 * Tests the purchased-books screen. An order for course 301 shows no book until the test server
 * marks it paid. After that, the screen lists the book with its title, price, a delivery number
 * built from the order id, and today's date. Tapping the row copies that number to the clipboard
 * and shows a toast. open() waits for either the empty view or at least one row, so both states
 * can be asserted.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BuyBooksAndCoursesActivityTest extends AppTestSupport {

    private static BuyBooksAndCoursesActivity open() {
        BuyBooksAndCoursesActivity screen = Robolectric.buildActivity(BuyBooksAndCoursesActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycleview);
        View none = screen.findViewById(R.id.ll_nobooks);
        // Either outcome ends the wait: the no-books view becoming visible, or the adapter holding
        // at least one row.
        waitFor(() -> none.getVisibility() == View.VISIBLE || rows.getAdapter().getItemCount() > 0);
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps by dispatching a raw DOWN/UP touch pair to the list at the child's centre, 50 ms apart.
     * For example, a child at left 0 with width 1080 gives x = 540.
     */
    private static void tap(RecyclerView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aPaidBookIsListedWithItsDeliveryNumberWhichATapCopies() {
        User user = TestAccounts.newUser("13900000050");
        // Creates an unpaid order. Its rechargeid is used later to mark the order paid and to
        // build the expected delivery number.
        String rechargeid = TestAccounts.request("port/video/createOrder", "uid", user.getUidString(),
                "vids", "{\"course\":[\"301\"]}").getAsJsonObject("data").get("rechargeid").getAsString();
        // not paid yet: no book
        assertEquals(View.VISIBLE, open().findViewById(R.id.ll_nobooks).getVisibility());

        server.markOrderPaid(rechargeid);
        BuyBooksAndCoursesActivity screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_nobooks).getVisibility());
        RecyclerView rows = screen.findViewById(R.id.recycleview);
        // The list is measured at 1080 wide and up to 1920 tall, then laid out, so row views exist
        // before getChildAt(0).
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        View row = rows.getChildAt(0);
        assertEquals("MBA数学教材", text(row, R.id.fragment_buy_books_recycleview_mb_title));
        assertEquals("¥68", text(row, R.id.fragment_buy_books_recycleview_mb_price));
        // The delivery number is SF followed by the order id; for example, order 42 shows
        // 快递单号:SF42.
        assertEquals("快递单号:SF" + rechargeid, text(row, R.id.fragment_buy_books_recycleview_mb_delivery_number));
        // Only the first ten characters (yyyy-MM-dd) are compared, so any time after the date is
        // ignored.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                text(row, R.id.fragment_buy_books_recycleview_mb_time).substring(0, 10));

        tap(rows, row);
        assertEquals("已将快递单号复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF" + rechargeid, clipboard.getText().toString());
    }
}
