/*
 * Checks under Robolectric that the splash screen waits before it opens the main screen and
 * finishes itself. It then checks that the main screen's pager holds the home, course center,
 * study center and discovery tabs in that order, and that it can be switched to a tab. Main looper
 * time is advanced by hand, so the test drives the splash's delayed start.
 */
package com.renraro.version.ixneren;

import android.app.Activity;
import android.content.Intent;

import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterFragment;
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryFragment;
import com.ixneren.dxkt.modules.home.ui.HomePageFragment;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.studycenter.ui.HomeStudyCenterFragment;

import android.support.v4.app.FragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseActivityTest extends AppTestSupport {

    @Test
    public void splashOpensTheMainScreenWithItsFourTabs() {
        Activity splash = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        // Nothing has been started after two seconds, so the splash waits longer than that; two
        // more seconds (four in all) must be enough for it to fire.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is built from the same intent the splash sent, so any extras in it reach
        // MainActivity as they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) main.viewPager.getAdapter();
        assertEquals(4, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof HomePageFragment);
        assertTrue(tabs.getItem(1) instanceof CourseCenterFragment);
        assertTrue(tabs.getItem(2) instanceof HomeStudyCenterFragment);
        assertTrue(tabs.getItem(3) instanceof DiscoveryFragment);
        // Index 2 is the study center tab, the third item the adapter returned above.
        main.changePageToTab(2);
        assertEquals(2, main.viewPager.getCurrentItem());
    }
}
