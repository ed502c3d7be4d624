/*
 * Fills in the address form for a new address and checks that a short mobile number blocks saving.
 * It then picks a province, city and district in the area screen and confirms through the server's
 * address list that the address was stored. newAddress builds the Intent with every field empty
 * and isDefault set to "0". pick waits until the area list holds the expected number of entries
 * before it clicks, because each level's entries replace the previous ones in the same ListView.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;
import com.ixneren.dxkt.modules.personal.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UpdataAddressActivityTest extends AppTestSupport {

    /** The form as the order screen opens it for a new address. */
    private static Intent newAddress() {
        // Each extra is set to an empty string rather than left out, and isDefault is the string
        // "0", not a number.
        return new Intent(RuntimeEnvironment.getApplication(), UpdataAddressActivity.class)
                .putExtra("shouhuoren", "").putExtra("mobile", "").putExtra("province", "").putExtra("city", "")
                .putExtra("area", "").putExtra("address", "").putExtra("isDefault", "0");
    }

    /**
     * count is the size the list must reach before the click, which shows that the next level has
     * loaded. performItemClick passes no row view and uses position as both the position and the
     * id.
     */
    private static void pick(ListView list, int count, int position) {
        waitFor(() -> list.getCount() == count);
        list.performItemClick(null, position, position);
    }

    @Test
    public void aNewAddressWithItsChosenAreaIsSavedOnTheServer() {
        // The account is new, and the check at the end expects exactly one address for its uid.
        User user = TestAccounts.newUser("13900000060");
        UpdataAddressActivity form = Robolectric.buildActivity(UpdataAddressActivity.class, newAddress()).setup().get();
        ((EditText) form.findViewById(R.id.et_shouhuoren)).setText("张三");
        ((EditText) form.findViewById(R.id.et_Mobile)).setText("1380000");
        ((EditText) form.findViewById(R.id.et_xiangxidizhi)).setText("中关村大街1号");
        // A seven-digit mobile number must be rejected with a toast, and the form must stay open.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.et_Mobile)).setText("13800001111");

        form.findViewById(R.id.tv_city1).performClick();
        // The area screen is created from the Intent that the tap on tv_city1 started.
        ProvinceActivity area = Robolectric.buildActivity(ProvinceActivity.class, nextScreen(form)).setup().get();
        ListView list = area.findViewById(R.id.lv_area);
        // All three levels share one list: 3 provinces, then 1 city, then 2 districts, picked at
        // index 0, 0 and 1.
        pick(list, 3, 0); // 北京市
        pick(list, 1, 0); // 北京市
        pick(list, 2, 1); // 海淀区
        // The chosen names come back into tv_city1, joined by single spaces.
        waitFor(() -> "北京市 北京市 海淀区".equals(((TextView) form.findViewById(R.id.tv_city1)).getText().toString()));

        form.findViewById(R.id.btn_save).performClick();
        // The one-element array lets the lambda keep the last response it fetched, because a
        // lambda cannot assign to a local variable.
        JsonArray[] held = new JsonArray[1];
        waitFor(() -> (held[0] = TestAccounts.request("port/address/getAddress?uid=" + user.getUid()).getAsJsonArray("data")).size() == 1);
        JsonObject saved = held[0].get(0).getAsJsonObject();
        assertEquals("张三", saved.get("consignee").getAsString());
        assertEquals("13800001111", saved.get("mobile").getAsString());
        // Of the three area names, only the district name is checked in the saved record.
        assertEquals("海淀区", saved.get("area_name").getAsString());
        assertEquals("中关村大街1号", saved.get("address").getAsString());
    }
}
