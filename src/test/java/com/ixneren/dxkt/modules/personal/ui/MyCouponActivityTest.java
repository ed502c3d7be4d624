/*
 * Follows one coupon through its life. A new user starts with one coupon that has a discount of 20
 * and expires in 30 days, and has an empty history. An order that uses the coupon leaves it listed
 * while unpaid. Once the test server marks the order paid, the active list is empty and the
 * history screen shows the coupon with its conditions and the used stamp. Each later check of the
 * active list opens a fresh screen through openCoupons, so the list is loaded again.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;
import com.ixneren.dxkt.modules.personal.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest extends AppTestSupport {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView openCoupons() {
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView list = coupons.findViewById(R.id.lv_coupon);
        // The screen counts as ready once the adapter is set, and counts are read right after.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void aCouponIsListedUntilAPaidOrderUsesItThenItIsHistory() {
        User user = TestAccounts.newUser("13900000020");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView list = coupons.findViewById(R.id.lv_coupon);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("20", text(row, R.id.tv_discount));
        assertEquals("抵扣券", text(row, R.id.tv_type));
        // The expected expiry is now plus 30 days, formatted yyyy-MM-dd.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30)));
        assertEquals(expiry + "到期", text(row, R.id.tv_time));

        coupons.findViewById(R.id.tv_more).performClick();
        // The history screen is built from the intent that the more link started; before any order
        // it must show its empty view.
        CheckHistoryCouponActivity history = Robolectric.buildActivity(CheckHistoryCouponActivity.class, nextScreen(coupons)).setup().get();
        waitFor(() -> history.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        // an order that uses the coupon: while unpaid the coupon stays, once paid it is used
        JsonObject order = TestAccounts.request("port/video/createOrder", "uid", user.getUidString(),
                "vids", "{\"course\":[\"101\"],\"coupon\":[\"XINREN20\"]}").getAsJsonObject("data");
        assertEquals(1, openCoupons().getAdapter().getCount());
        server.markOrderPaid(order.get("rechargeid").getAsString());
        assertEquals(0, openCoupons().getAdapter().getCount());

        // This history screen is built without an intent, after payment, to read the used coupon.
        CheckHistoryCouponActivity used = Robolectric.buildActivity(CheckHistoryCouponActivity.class).setup().get();
        RecyclerView rows = used.findViewById(R.id.rv_coupon);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // measure(0, 0) is UNSPECIFIED in both directions; layout then fixes the bounds at 1080 by
        // 1920 so the single row gets created.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getChildCount());
        View usedRow = rows.getChildAt(0);
        assertEquals("20", text(usedRow, R.id.tv_discount));
        assertEquals("满100元可用", text(usedRow, R.id.tv_use_condition));
        assertEquals("全场使用", text(usedRow, R.id.tv_min_expense));
        // Checks that the stamp's background was created from the passuse_d drawable, compared by
        // resource id.
        assertEquals(R.drawable.passuse_d, shadowOf(usedRow.findViewById(R.id.pass_pic).getBackground()).getCreatedFromResId());
    }
}
