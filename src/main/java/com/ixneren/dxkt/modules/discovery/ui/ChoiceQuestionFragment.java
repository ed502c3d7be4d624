/*
 * Renders text that mixes markdown and formulas in a WebView. After the view is inflated and
 * bound, onActivityCreated calls initView, which passes a fixed sample string to getMarkdown.
 * getMarkdown configures the WebView, wraps the text in a self-contained HTML page that loads
 * editor.md, KaTeX and their libraries from the app's assets, and loads that page. The conversion
 * to HTML then happens in JavaScript inside the WebView.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.example.ixneren.R;

public class ChoiceQuestionFragment extends BaseFragment {


    @BindView(R.id.tv_rich)
    TextView tvRich;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.img_svg)
    AppCompatImageView imgSvg;
    @BindView(R.id.tv_html)
    TextView tvHtml;
    private View rootView;

    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_choice_question, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // Fixed sample text in markdown with $$-delimited TeX formulas, the format the page script
        // is set up to render.
        String s = "如下图，$$OP=\\\\sqrt{6^2+(-8)^2}=10$$则$$AP=\\\\sqrt{OP^2-OA^2}=\\\\sqrt{10^2-5^2}=5\\\\sqrt{3}$$.\\n\" +\n//                \"由图可得：在$$Rt\\\\triangle AMP$$中，$$AM^2=AP^2-MP^2$$,在$$Rt\\\\triangle AMO$$中，$$AM^2=OA^2-OM^2=OA^2-(OP-MP)^2$$,\\n\" +\n//                \"故$$AP^2-MP^2=OA^2-OM^2\\\\Rightarrow (5\\\\sqrt{3})^2-MP^2=5^2-(10-MP)^2$$,\\n\" +\n//                \"解得$$MP=\\\\frac{15}{2}$$\\n\" +\n//                \"![](http://question-bank.example/uploads/question/201710/_21917.svg)";

        getMarkdown(s);
    }


    /**
     * The text is placed in a hidden textarea inside the editormd-view container; when the page is
     * ready, editormd.markdownToHTML reads it and renders it into the container, with tex enabled
     * so the $$ spans are typeset by KaTeX. JavaScript must therefore stay enabled, and jQuery
     * must load before the scripts that use it.
     */
    private void getMarkdown(String video_introduction) {
        WebSettings sws = webview.getSettings();
        sws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        sws.setLoadWithOverviewMode(true);//自适应屏幕
        sws.setJavaScriptEnabled(true);//可用JS
        webview.setWebChromeClient(new WebChromeClient() {
        });
        // 接管WebView的操作
        webview.setWebViewClient(new WebViewClient() {
        });
        String htmlString = "<!DOCTYPE html>" + "<html>" + "<head>" + "<meta http-equiv=\"Content-Type\" content=\"textml;charset=utf-8\"><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">" + "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/style.css\" />" + "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/editormd.preview.min.css\" />" + "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/katex.min.css\" />" + "<style>.katex{white-space: inherit;}</style>" + "</head>" + "<body" + "<div class=\"container\" id=\"editormd-view\">" + "<textarea id=\"append-test\" style=\"display:none;\">" + video_introduction + "</textarea>" + "</div>" + "<script src=\"file:///android_asset/jquery-1.9.1.min.js\"></script>" + "<script src=\"file:///android_asset/editor_md/latex/katex.min.js\"></script> " + "<script src=\"file:///android_asset/editor_md/lib/marked.min.js\"></script>" + "<script src=\"file:///android_asset/editor_md/lib/prettify.min.js\"></script>" + "<script src=\"file:///android_asset/editor_md/lib/raphael.min.js\"></script>" + "<script src=\"file:///android_asset/editor_md/lib/underscore.min.js\"></script>" + "<script src=\"file:///android_asset/editor_md/lib/sequence-diagram.min.js\"></script>" + "<script src=\"file:///android_asset/editor_md/lib/flowchart.min.js\"></script>" + "<script src=\"file:///android_asset/editor_md/lib/jquery.flowchart.min.js\"></script>" + " <script src=\"file:///android_asset/editor_md/editormd.js\"></script> " + "<script type=\"text/javascript\"> " + "$(function() { " + "testEditormdView2 = editormd.markdownToHTML(" + "\"editormd-view\", { " + "htmlDecode      : true, " + "emoji           : true, " + "taskList        : true, " + "tex             : true, " + "flowChart       : true, " + "markdownSourceCode       : true, " + "sequenceDiagram : true," + "}); " + "}); " + "</script>" + "</body>" + "<html>";
        // The page is loaded as in-memory data decoded as UTF-8, which keeps the Chinese text
        // intact; its resources come from the absolute asset URLs inside it.
        webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
