/*
 * Shows a web page inside the activity: onCreate inflates the layout, binds the back button and
 * WebView, then loads the address from the "live_url" intent extra with JavaScript on; the back
 * button just finishes the activity.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ixneren.R;

public class LiveBroadcastActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.wv_liveBroadcast)
    WebView wvLiveBroadcast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_broadcast);
        // Binding must follow setContentView, since it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("live_url");
        wvLiveBroadcast.getSettings().setJavaScriptEnabled(true);

        wvLiveBroadcast.setWebChromeClient(new WebChromeClient() {
        });
        // 接管WebView的操作
        wvLiveBroadcast.setWebViewClient(new WebViewClient() {
        });
        wvLiveBroadcast.loadUrl(url);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
       finish();
    }
}
