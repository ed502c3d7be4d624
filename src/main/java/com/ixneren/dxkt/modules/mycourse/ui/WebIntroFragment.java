/*
 * Shows the course intro HTML passed in the "html" argument inside a WebView; with no arguments or
 * empty text the WebView stays blank.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.ixneren.R;

/**
 * 课程简介网页：在WebView中显示参数 "html" 给出的简介页面
 */
public class WebIntroFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_intro, container, false);
        WebView wvIntro = (WebView) view.findViewById(R.id.wv_intro);
        String html = getArguments() == null ? null : getArguments().getString("html");
        if (!TextUtils.isEmpty(html)) {
            // With a null base URL, relative links and image paths in the HTML have no page to
            // resolve against.
            wvIntro.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
