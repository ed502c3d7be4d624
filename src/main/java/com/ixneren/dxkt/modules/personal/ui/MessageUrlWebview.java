/*
 * Opens a message's link in a WebView. onCreate reads title and url from the intent extras and
 * sets the toolbar title. It appends host, app and uid query parameters, enables JavaScript, DOM
 * storage and zoom, and then loads the page. MyWebViewClient keeps later link navigation inside
 * the same WebView.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.example.ixneren.R;
import com.orhanobut.logger.Logger;

public class MessageUrlWebview extends BaseActivity {

    private WebView webview_Test_ID;
    private String url;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_image_webview);
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();

        Bundle bundle = getIntent().getExtras();
         title = bundle.getString("title");
         initToolbar(title);
        // Example: a url of /msg with uid 42 becomes /msg?host=dxkt&app=1&uid=42. A uid of zero or
        // below is sent as 0.
        url  = bundle.getString("url")+"?host=dxkt&app=1&uid="+(uid >0?uid:0);
        Logger.e(url);
        webview_Test_ID = (WebView) findViewById(R.id.webview_Test_ID);
        WebSettings sws = webview_Test_ID.getSettings();
        sws.setJavaScriptEnabled(true);
        sws.setDomStorageEnabled(true);
        sws.setSupportZoom(true);
        sws.setBuiltInZoomControls(true);

        // The initial scale is given in percent, so 25 starts the page at a quarter of its size.
        // Wide-viewport mode on the next line makes that zoom range usable.
        webview_Test_ID.setInitialScale(25);//为25%，最小缩放等级
        webview_Test_ID.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        // 开启硬件加速
        webview_Test_ID.setLayerType(View.LAYER_TYPE_HARDWARE,null);


        webview_Test_ID.loadUrl(url) ;
        webview_Test_ID.setWebViewClient(new MyWebViewClient()) ;
        webview_Test_ID.setWebChromeClient(new WebChromeClient()) ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The up arrow only finishes this activity. Other items go to the superclass.
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // The url is loaded into the same view, and returning true tells the WebView the
            // navigation was handled, so it is not passed to another app.
            view.loadUrl(url);
            return true;
        }
    }

}
