/*
 * Checks the target chooser from three callers: the home page through MainActivity, the profile
 * screen, and the home page with a preselected target. A pick is made by tapping a tile and then
 * the enter button. The chooser then finishes with a result code and the label in the "choose"
 * extra. Only the home-page flows store the pick in the "DOUXUE" preferences, and the home page
 * shows it after resuming.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterFragment;
import com.ixneren.dxkt.modules.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseYourTargetActivityTest extends CourseTestSupport {

    /** A user's tap; ButterKnife takes the next click only after the main looper ran. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int white() {
        // Highlighted tiles use white text, so comparing a tile's text colour with this value
        // tells whether it is selected.
        return RuntimeEnvironment.getApplication().getResources().getColor(R.color.white);
    }

    @Test
    public void homePagePickIsReturnedRememberedAndShownOnTheHomePage() {
        // Clears both fragment instances so MainActivity builds new ones instead of reusing ones
        // another test left.
        HomePageFragment.deleteInstance();
        CourseCenterFragment.deleteInstance();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // Kept from before the pick, so the same label view is read after the resume.
            TextView shown = (TextView) home.get().findViewById(R.id.tv_choose);
            home.get().findViewById(R.id.ll_choose).performClick();
            ChooseYourTargetActivity choose = openNext(home.get(), ChooseYourTargetActivity.class);
            // the home page's current target (MBA) is highlighted
            assertEquals(white(), ((TextView) choose.findViewById(R.id.tv_mba)).getCurrentTextColor());

            tap(choose.findViewById(R.id.ll_emba));
            tap(choose.findViewById(R.id.btn_enter));
            assertTrue(choose.isFinishing());
            // Code 100 is the result for the home-page caller; the profile caller below gets 101.
            assertEquals(100, shadowOf(choose).getResultCode());
            assertEquals("高级工商管理硕士(EMBA)", shadowOf(choose).getResultIntent().getStringExtra("choose"));
            assertEquals("高级工商管理硕士(EMBA)", RuntimeEnvironment.getApplication()
                    .getSharedPreferences("DOUXUE", Context.MODE_PRIVATE).getString("choose", ""));

            // No result is delivered back to MainActivity in this test; pausing and resuming it is
            // what makes the label show the stored pick.
            home.pause().resume();
            assertEquals("高级工商管理硕士(EMBA)", shown.getText().toString());
        } finally {
            // Tears the activity down even when an assertion fails.
            home.pause().stop().destroy();
        }
    }

    @Test
    public void profilePickIsReturnedWithoutChangingTheHomePageTarget() {
        // as PersonInfoActivity opens it for the major
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseYourTargetActivity.class);
        intent.putExtra("choose", "MBA");
        intent.putExtra("from_to", "from_personinfoactivity");
        ChooseYourTargetActivity choose = open(ChooseYourTargetActivity.class, intent);

        tap(choose.findViewById(R.id.ll_mpacc));
        tap(choose.findViewById(R.id.btn_enter));
        assertTrue(choose.isFinishing());
        assertEquals(101, shadowOf(choose).getResultCode());
        assertEquals("会计硕士(MPAcc)", shadowOf(choose).getResultIntent().getStringExtra("choose"));
        // The profile pick is returned, but the home-page key is not written, so getString still
        // gives its default.
        assertEquals("", RuntimeEnvironment.getApplication()
                .getSharedPreferences("DOUXUE", Context.MODE_PRIVATE).getString("choose", ""));
    }

    @Test
    public void thePreselectedTargetIsReturnedWhenNoTileIsTapped() {
        // as the home page opens it after 经济类联考 was picked there
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseYourTargetActivity.class);
        intent.putExtra("choose", "经济类联考");
        intent.putExtra("from_to", "from_homepagefragment");
        ChooseYourTargetActivity choose = open(ChooseYourTargetActivity.class, intent);
        assertEquals(white(), ((TextView) choose.findViewById(R.id.tv_eco)).getCurrentTextColor());

        // With no tile tapped, the enter button returns the target preselected through the extra.
        tap(choose.findViewById(R.id.btn_enter));
        assertEquals(100, shadowOf(choose).getResultCode());
        assertEquals("经济类联考", shadowOf(choose).getResultIntent().getStringExtra("choose"));
        // Also stored, as for a tap made from the home page.
        assertEquals("经济类联考", RuntimeEnvironment.getApplication()
                .getSharedPreferences("DOUXUE", Context.MODE_PRIVATE).getString("choose", ""));
    }
}
