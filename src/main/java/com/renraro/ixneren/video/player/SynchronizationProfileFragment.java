/*
 * Shows a section's synchronised material as HTML pages built in code and loaded into WebViews. On
 * start, initData first renders any copy cached in the "DOUXUE" preferences under "pere_cache"
 * plus jie_id, then requests fresh data with getVideoWatchData. A non-empty "data" field is
 * written to that cache and rendered. An empty one renders a placeholder image from the app
 * assets. Each render creates a new WebView and adds it to layoutWebView. When both the cache and
 * the response are rendered, the frame holds two WebViews, with the later one drawn on top.
 */
package com.renraro.ixneren.video.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynchronizationProfileFragment extends Fragment {

    private SharedPreferences preferences;
    /**
     * Used only to write the fetched data back into the cache.
     */
    private SharedPreferences.Editor editor;
    /**
     * The hosting activity, kept as the Context for the WebViews created in the callbacks.
     */
    private FragmentActivity instance;
    private WebView webView;
    private String uid, token;
    /**
     * Cached "data" JSON text for this jie_id, or "" when nothing is stored.
     */
    private String pere_cache;
    /**
     * Container that every rendered WebView is added to.
     */
    private FrameLayout layoutWebView;
    private String jie_id = "0";
    private TextView exercise_no;
    private ListView listview;
    /**
     * Kept across onCreateView calls so the same inflated view is returned each time.
     */
    private View view;

    public SynchronizationProfileFragment() {
    }

    public SynchronizationProfileFragment(String jie_id) {

        this.jie_id = jie_id;
        Bundle arguments = new Bundle();
        arguments.putString("jie_id", jie_id);
        setArguments(arguments);

    }

    /**
     * The parameter jiei_d is stored as jie_id in the arguments Bundle by the constructor.
     */
    public static SynchronizationProfileFragment newInstance(String jiei_d) {
        SynchronizationProfileFragment synchronizationProfileFragment = new SynchronizationProfileFragment(jiei_d);
        return synchronizationProfileFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout; later calls reuse the stored view.
        if (view == null) {
            view = inflater.inflate(R.layout.version_asynhtml_list, container, false);
        } else {
            // A View can have only one parent, so the stored view is removed from its previous
            // parent before the container attaches it again. Skipping this makes the later addView
            // throw IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment the system re-creates through the empty constructor gets its id back from
        // the arguments.
        jie_id = getArguments().getString("jie_id");
        preferences = getActivity().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        editor = preferences.edit();
        instance = getActivity();
        // The key joins the prefix and the id, so jie_id "12" reads "pere_cache12".
        pere_cache = preferences.getString("pere_cache" + jie_id, "");
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        token = preferences.getString("token", "");
        // initView must run first, since every render adds a WebView to layoutWebView.
        initView(getView());
        initData();
    }

    private void initData() {
        // Cached content is shown at once, before the network response arrives.
        if (!TextUtils.isEmpty(pere_cache)) {
            viewCacheData(pere_cache);
        }
        RetrofitSingleton.getInstance().getsApiService().getVideoWatchData(jie_id, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // The response is turned back into JSON text with Gson. Its "data" field is
                    // read as a string, which holds another JSON document when it is present.
                    String result = new Gson().toJson(jsonObject);
                    try {
                        JSONObject obj = new JSONObject(result);
                        String data = obj.getString("data");
                        // Empty data produces the placeholder page and leaves any stored cache
                        // untouched.
                        if (TextUtils.isEmpty(data)) {
                            String xmlUTF8;
                            webView = new WebView(instance);
                            WebSettings settings = webView.getSettings();
                            // SINGLE_COLUMN layout and an inside-overlay scrollbar, the same
                            // settings each render uses.
                            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                            layoutWebView.addView(webView);
                            StringBuilder sb = new StringBuilder();
                            sb.append("<!DOCTYPE html PUBLIC\"-//W3C//DTD XHTML 1.0 Transitional//EN\"\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\">");
                            sb.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=\"UTF-8\"><title>同步资料</title>");
                            sb.append("<body><div class=\"askcBox\"><img src=\"file:///android_asset/asynkfilenull.png\"width=\"100%\"/></div></body></html>");
                            // Encoding and then decoding with the same UTF-8 charset gives back
                            // the original text, which is loaded as text/html with a null base
                            // URL. The checked encoding exception is caught by the outer catch.
                            xmlUTF8 = URLDecoder.decode(URLEncoder.encode(sb.toString(), "UTF-8"), "UTF-8");
                            webView.loadDataWithBaseURL(null, xmlUTF8, "text/html", "utf-8", null);
                        } else {
                            // The cache is written with commit, which is synchronous, before the
                            // data is parsed. Data that later fails to parse still replaces the
                            // cached copy.
                            editor.putString("pere_cache" + jie_id, data);
                            editor.commit();
                            // "data" is expected to be an object whose "topics" field is a JSON
                            // array string. Each entry in that array carries topicname and
                            // topiccontent.
                            JSONObject obj1 = new JSONObject(data);
                            String topics = obj1.getString("topics");
                            JSONArray topicsObj = new JSONArray(topics);
                            String xmlUTF8;
                            webView = new WebView(instance);
                            WebSettings settings = webView.getSettings();
                            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                            layoutWebView.addView(webView);
                            StringBuilder sb = new StringBuilder();
                            sb.append("<!DOCTYPE html PUBLIC\"-//W3C//DTD XHTML 1.0 Transitional//EN\"\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\">");
                            // The style block repeats the one in viewCacheData character for
                            // character, so cached and fresh pages look the same.
                            sb.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=\"UTF-8\"><title>同步资料</title><style>");
                            sb.append("html, body, ul, li, ol, dl, dd, dt, p, h1, h2, h3, h4, h5, h6, form, fieldset, legend, img { margin:0; padding:0; }ul, ol {list-style: none;}");
                            sb.append("body { color:#313131;font:14px/22px \"Microsoft YaHei\",\"SimSun\",\"Arial Narrow\",HELVETICA; background:#fff; }");
                            sb.append(".Arial{ font-family:Verdana,Helvetica,Arial;}.ue-it{margin:20px 0 0px 0;padding-bottom:10px; border-bottom:1px solid #ccc;}.ue-it img { display:inline;}");
                            sb.append(".askcBox {  padding: 0px 25px 22px 19px;  margin-top: 22px; }.bag{ padding: 0 0 10px;}.bag p{font-size: 16px;color: #434343;} .bag p.bagtitH{ font-size:18px; } .bagtit{padding: 0 0 5px; }");
                            sb.append(".answers{} .answers .it-op a{ display:block;line-height: 27px;padding: 5px 0 5px 10px; color: #313131;  }.answers .it-op a.curt{background: #22ac38; color:#fff; }");
                            sb.append(".vbcQst li {display:block;line-height:27px;padding: 5px 0 5px 10px;color: #313131; }.vbcQst li b { font-weight: normal; }.vbcQst li em {font-style: normal;padding-right: 10px;}");
                            sb.append(" .vbcQst li.vqHver {background: #22ac38;color: #fff;}</style></head><body><div class=\"askcBox\">");
                            sb.append("<div class=\"askcBox\">");
                            for (int i = 0; i < topicsObj.length(); i++) {
                                JSONObject arrayTopic = topicsObj.getJSONObject(i);
                                String topicname = arrayTopic.getString("topicname");
                                String topiccontent = arrayTopic.getString("topiccontent");
                                // Each topic gets a heading with its 1-based position and the
                                // total; for example, the third of five reads "Questions 3/5".
                                sb.append("<div class=\"ue-it\"><p class=\"Arial bagtitH\">Questions " + (i + 1) + "/" + topicsObj.length() + "</p>");
                                sb.append("</div><div class=\"bag bagtit\">" + topicname);
                                sb.append("<p>" + topiccontent + "</p></div>");
                            }
                            sb.append("</div></body></html>");
                            // A failure while loading the page is only printed here, so the outer
                            // catch does not see it.
                            try {
                                xmlUTF8 = URLDecoder.decode(URLEncoder.encode(sb.toString(), "UTF-8"), "UTF-8");
                                webView.loadDataWithBaseURL(null, xmlUTF8, "text/html", "utf-8", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure after addView, for example a missing "topics" key, leaves
                        // the newly added, still empty WebView in the frame.
                        e.printStackTrace();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 加载缓存的同步资料
     */
    private void viewCacheData(String data) {
        try {
            // Parses the cached text the same way as the network branch. If parsing fails before
            // the WebView is created, nothing is added to the frame.
            JSONObject obj1 = new JSONObject(data);
            String topics = obj1.getString("topics");
            JSONArray topicsObj = new JSONArray(topics);
            String xmlUTF8;
            // A fresh WebView is created for every call and stacked in the FrameLayout rather than
            // replacing an earlier one.
            webView = new WebView(instance);
            WebSettings settings = webView.getSettings();
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            layoutWebView.addView(webView);
            StringBuilder sb = new StringBuilder();
            sb.append("<!DOCTYPE html PUBLIC\"-//W3C//DTD XHTML 1.0 Transitional//EN\"\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\">");
            sb.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=\"UTF-8\"><title>同步资料</title><style>");
            sb.append("html, body, ul, li, ol, dl, dd, dt, p, h1, h2, h3, h4, h5, h6, form, fieldset, legend, img { margin:0; padding:0; }ul, ol {list-style: none;}");
            sb.append("body { color:#313131;font:14px/22px \"Microsoft YaHei\",\"SimSun\",\"Arial Narrow\",HELVETICA; background:#fff; }");
            sb.append(".Arial{ font-family:Verdana,Helvetica,Arial;}.ue-it{margin:20px 0 0px 0;padding-bottom:10px; border-bottom:1px solid #ccc;}.ue-it img { display:inline;}");
            sb.append(".askcBox {  padding: 0px 25px 22px 19px;  margin-top: 22px; }.bag{ padding: 0 0 10px;}.bag p{font-size: 16px;color: #434343;} .bag p.bagtitH{ font-size:18px; } .bagtit{padding: 0 0 5px; }");
            sb.append(".answers{} .answers .it-op a{ display:block;line-height: 27px;padding: 5px 0 5px 10px; color: #313131;  }.answers .it-op a.curt{background: #22ac38; color:#fff; }");
            sb.append(".vbcQst li {display:block;line-height:27px;padding: 5px 0 5px 10px;color: #313131; }.vbcQst li b { font-weight: normal; }.vbcQst li em {font-style: normal;padding-right: 10px;}");
            sb.append(" .vbcQst li.vqHver {background: #22ac38;color: #fff;}</style></head><body><div class=\"askcBox\">");
            sb.append("<div class=\"askcBox\">");
            // Builds the same per-topic markup as initData, with the "i/n" heading followed by the
            // name and content.
            for (int i = 0; i < topicsObj.length(); i++) {
                JSONObject arrayTopic = topicsObj.getJSONObject(i);
                String topicname = arrayTopic.getString("topicname");
                String topiccontent = arrayTopic.getString("topiccontent");
                sb.append("<div class=\"ue-it\"><p class=\"Arial bagtitH\">Questions " + (i + 1) + "/" + topicsObj.length() + "</p>");
                sb.append("</div><div class=\"bag bagtit\">" + topicname);
                sb.append("<p>" + topiccontent + "</p></div>");
            }
            sb.append("</div></body></html>");
            // The UTF-8 encode and decode round trip returns the assembled text unchanged before
            // it is loaded.
            xmlUTF8 = URLDecoder.decode(URLEncoder.encode(sb.toString(), "UTF-8"), "UTF-8");


            webView.loadDataWithBaseURL(null, xmlUTF8, "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View v) {
        // Looks up only the frame that every WebView is added to.
        layoutWebView = (FrameLayout) v.findViewById(R.id.layoutFragment);

    }

}
