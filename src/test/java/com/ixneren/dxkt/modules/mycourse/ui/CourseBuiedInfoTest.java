package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixneren.dxkt.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseBuiedInfoTest extends AppTestSupport {

    @Test
    public void closingTheScreenBeforeTheCourseArrivesReleasesItsReceiver() {
        Intent connection = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connection).size();
        // as a kept course opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseBuiedInfo.class).putExtra("vid", "104");
        ActivityController<CourseBuiedInfo> course = Robolectric.buildActivity(CourseBuiedInfo.class, intent).setup();
        course.pause().stop().destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connection).size());
    }
}
