/*
 * Shows a web page inside an activity. The URL comes from the intent extras and usually gets host,
 * app and user id parameters added. The WebView is set up with JavaScript, DOM storage and a
 * bridge object exposed to pages as "android". Link clicks on the starting page's host stay in the
 * view, and links to other hosts are handed to an external ACTION_VIEW intent. Load progress
 * drives a progress bar, the page title replaces the toolbar title, lifecycle calls are forwarded
 * to the WebView, and the back key walks page history before closing.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StatusBarUtil;
import com.ixneren.dxkt.modules.studycenter.listener.AndroidtoJsShare;
import com.example.ixneren.R;

public class ImageAdapterWebview extends BaseActivity {

    private Context context;
    private ProgressBar progressBar;
    private String title;
    final Activity activity = this;
    private WebView webview_Test_ID;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_image_webview);
        context = this;

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.statusbar), 0);
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        Bundle b = getIntent().getExtras();;
        String isAddIndex = b.getString("isAddIndex");
        if(TextUtils.isEmpty(isAddIndex)){
            url = b.getString("url") + "?host=dxkt&app=1&uid="+(uid>0?uid:0);
        }else{
            this.url = b.getString("url");
        }

        initToolbar("都学课堂");
        webview_Test_ID = (WebView) findViewById(R.id.webview_Test_ID);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        progressBar.setMax(100);
        WebSettings sws = webview_Test_ID.getSettings();
        sws.setCacheMode(WebSettings.LOAD_DEFAULT);
        sws.setJavaScriptEnabled(true);
        sws.setDomStorageEnabled(true);
        // The page starts at 25 percent zoom, and the wide viewport makes the page's viewport
        // width apply.
        webview_Test_ID.setInitialScale(25);
        webview_Test_ID.getSettings().setUseWideViewPort(true);
        webview_Test_ID.setLayerType(View.LAYER_TYPE_HARDWARE, null); //开启硬件加速
        // 接口
        webview_Test_ID.addJavascriptInterface(new AndroidtoJsShare(context), "android");
        webview_Test_ID.loadUrl(url);
        webview_Test_ID.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages of the first page's site get the "android" bridge; other links open
                // in the browser.
                String host = Uri.parse(url).getHost();
                // This compares against the activity's url field, not the clicked url parameter
                // that shadows it. A link with no host goes to the external intent. Returning true
                // stops the WebView's own loading, so same-host links load only through the
                // explicit loadUrl call.
                if (host != null && host.equals(Uri.parse(ImageAdapterWebview.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        webview_Test_ID.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The window progress range is 0 to 10000, so 50 percent becomes 5000.
                activity.setProgress(newProgress * 100);
                // Below 95 the bar follows progress. At 95 or above it is hidden, and nothing here
                // shows it again for later pages.
                if (newProgress < 95) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar is rebuilt with the page title, replacing the fixed label set in
                // onCreate.
                ImageAdapterWebview.this.title = title;
                initToolbar(title);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes and pauses along with the activity.
        webview_Test_ID.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview_Test_ID.onPause();
    }

    //  设置回退
    //  覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back goes one page back and consumes the event. Without history, the
        // activity finishes and returns false. Other keys return false without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webview_Test_ID.canGoBack()) {
                webview_Test_ID.goBack();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the activity's own teardown, and the field still holds
        // the reference.
        webview_Test_ID.destroy();
        webview_Test_ID.setVisibility(View.GONE);
    }
}
