/*
 * Shows one web page from the launching intent. The title extra labels the toolbar, and the url
 * extra is loaded into a WebView with JavaScript and DOM storage enabled.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixneren.dxkt.base.BaseActivity;
import com.example.ixneren.R;

/**
 * 注册相关的网页（用户协议、隐私政策）：extras "title", "url"
 */
public class RegisterInfoWebview extends BaseActivity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info_webview);
        initToolbar(getIntent().getStringExtra("title"));
        webview = (WebView) findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
