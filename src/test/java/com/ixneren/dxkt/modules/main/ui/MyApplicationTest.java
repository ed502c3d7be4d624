/*
 * Checks that Robolectric starts MyApplication from the manifest and that its setup leaves the
 * singleton in place, a positive DRM server port and a download path inside the external cache
 * directory. It then shows that onCreate reads "uid" from the "DOUXUE" preferences into the static
 * MyApplication.uid.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.common.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest extends AppTestSupport {

    @Test
    public void startsFromTheManifestAndSetsUpTheApp() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertTrue(MyApplication.getInstance().getDrmServerPort() > 0);
        assertTrue(Constants.DOWNLOADPATH.startsWith(app.getExternalCacheDir().getPath()));

        // commit() writes synchronously, so the value is already stored when onCreate runs again.
        app.getSharedPreferences("DOUXUE", Context.MODE_PRIVATE).edit().putString("uid", "42").commit();
        app.onCreate();
        assertEquals("42", MyApplication.uid);
    }
}
