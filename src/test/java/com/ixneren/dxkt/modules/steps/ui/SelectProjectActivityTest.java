/*
 * Checks that the programme chooser keeps its confirm button disabled until a programme is tapped.
 * It also checks that confirming finishes the screen and that the chosen name is stored both in
 * SharedPreferences and on the server for a new account.
 */
package com.ixneren.dxkt.modules.steps.ui;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.TestAccounts;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.personal.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectProjectActivityTest extends AppTestSupport {

    @Test
    public void theChosenProgrammeIsSavedOnTheServerAndRemembered() {
        User user = TestAccounts.newUser("13900000002");
        SelectProjectActivity select = Robolectric.buildActivity(SelectProjectActivity.class).setup().get();
        assertFalse(select.findViewById(R.id.btn_sure).isEnabled());

        select.findViewById(R.id.tv_mpacc).performClick();
        assertTrue(select.findViewById(R.id.btn_sure).isEnabled());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one tap per frame
        select.findViewById(R.id.btn_sure).performClick();
        // Both stored values are read only after the screen has begun finishing.
        waitFor(select::isFinishing);

        assertEquals("会计硕士(MPAcc)", SharedPreferenceUtil.getInstance().getString("professional", ""));
        assertEquals("会计硕士(MPAcc)", TestAccounts.serverUser(user.getUid()).get("professional").getAsString());
    }
}
