/*
 * Shows the page given by the extra "url" in a WebView with JavaScript and DOM storage enabled and
 * an "android" bridge object from AndroidtoJsShare. The WebViewClient keeps links to the starting
 * page's host inside the WebView and hands any other link to another app through ACTION_VIEW. The
 * WebChromeClient drives the progress bar and replaces the toolbar title with the page's own. The
 * back key walks the page history before leaving the screen, and the activity's resume, pause and
 * destroy are passed on to the WebView.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.studycenter.listener.AndroidtoJsShare;
import com.example.ixneren.R;

/**
 * 考试倒计时：在WebView中打开extra "url"给出的倒计时页面。
 */
public class EntranceExamTimeActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_exam_time);
        initToolbar("考试倒计时");
        String url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.wv_exam_time);
        progressBar = (ProgressBar) findViewById(R.id.pb_exam_time);
        progressBar.setMax(100);
        WebSettings sws = webView.getSettings();
        sws.setCacheMode(WebSettings.LOAD_DEFAULT);
        sws.setJavaScriptEnabled(true);
        sws.setDomStorageEnabled(true);
        sws.setUseWideViewPort(true);
        // The page shares through android.ShowShare and leaves through android.study.
        webView.addJavascriptInterface(new AndroidtoJsShare(this), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages of the first page's site get the "android" bridge; other links open
                // in the browser.
                String host = Uri.parse(url).getHost();
                // The host is compared with the extra's each time, so links followed from any page
                // are judged against the first page's host.
                if (host != null && host.equals(Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true tells the WebView that this code handled the link, which is why
                // the same-host case loads it explicitly.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 95 percent the bar is hidden, and nothing here shows it again for later
                // pages.
                if (newProgress < 95) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces the fixed title set in onCreate.
                initToolbar(title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes one page back in the WebView; only when there is no history does the
        // screen handle the key and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
