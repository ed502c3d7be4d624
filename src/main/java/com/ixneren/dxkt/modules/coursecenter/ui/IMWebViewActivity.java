/*
 * Shows a customer chat page inside a WebView under a toolbar titled with the school name.
 * onCreate binds the WebView, sets the toolbar, enables JavaScript and installs clients, and only
 * then loads the fixed chat address. Installing a WebViewClient keeps page navigation inside this
 * WebView.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseActivity;
import com.example.ixneren.R;

public class IMWebViewActivity extends BaseActivity {
    @BindView(R.id.wv_imchat)
    WebView wvImchat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imweb_view);
        ButterKnife.bind(this);
        initToolbar("示例网校");
        initWebView();
        initData();


    }

    public void initData() {
        wvImchat.loadUrl("http://chat7714.talk99.cn/chat/chat/p.do?_server=0&c=COMPANY_ID&f=FORM_ID&g=GROUP_ID&refer=Android");
    }

    private void initWebView() {
        wvImchat.getSettings().setJavaScriptEnabled(true);
        wvImchat.setWebChromeClient(new WebChromeClient() {

        });
        wvImchat.setWebViewClient(new WebViewClient() {

        });

    }
}
