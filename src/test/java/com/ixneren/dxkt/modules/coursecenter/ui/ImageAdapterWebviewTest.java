/*
 * Robolectric tests of the in-app web page screen opened with a "url" extra. One test calls the
 * JavaScript bridge registered on the WebView as "android" directly, checking the share parameters
 * in the log and that the study call ends the screen with a result. The other feeds links to the
 * WebView's client to check that links on the page's own site load in the WebView while other
 * hosts go to an outside viewer.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.webkit.WebView;

import com.example.ixneren.R;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.modules.studycenter.listener.AndroidtoJsShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterWebviewTest extends AppTestSupport {

    private static ImageAdapterWebview openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageAdapterWebview.class)
                .putExtra("url", "http://example.org/page");
        return Robolectric.buildActivity(ImageAdapterWebview.class, intent).setup().get();
    }

    @Test
    public void thePagesShareAndStudyCallsReachTheApp() {
        ImageAdapterWebview page = openPage();
        WebView web = page.findViewById(R.id.webview_Test_ID);
        // what the page's script calls as window.android
        AndroidtoJsShare android = (AndroidtoJsShare) shadowOf(web).getJavascriptInterface("android");

        // Arguments are url, title, text and image; the log shows how they are spread: the url
        // fills titleUrl, url and siteUrl, and the text fills text and comment.
        android.ShowShare("http://example.org/s", "真题讲解", "一起来学", "http://example.org/s.png");
        String shared = ShadowLog.getLogsForTag("OnekeyShare").toString();
        assertTrue(shared, shared.contains("title=真题讲解, titleUrl=http://example.org/s, text=一起来学, "
                + "imageUrl=http://example.org/s.png, url=http://example.org/s, comment=一起来学, site=ixneren, "
                + "siteUrl=http://example.org/s"));

        android.study();
        // The study call finishes the screen with result code 20 for whoever started it.
        assertEquals(20, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlyLinksOfThePagesSiteLoadBesideTheBridge() {
        ImageAdapterWebview page = openPage();
        WebView web = page.findViewById(R.id.webview_Test_ID);

        // A link on the same host as the opened page is loaded in the WebView itself, and no other
        // screen is started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/next");
        assertEquals("http://example.org/next", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/");
        // A link to another host leaves the WebView's last load unchanged and is handed off as an
        // ACTION_VIEW intent.
        assertEquals("http://example.org/next", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/", browser.getDataString());
    }
}
