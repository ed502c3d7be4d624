/*
 * Shows a section's exercises as HTML in a WebView. onCreateView reads the jid argument and, when
 * it is present, starts AfterSchoolExerciseTask with this fragment's handler; the handler's
 * message later fills the WebView. Without jid no request is made and the WebView stays blank.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.dxkt.common.tasks.AfterSchoolExerciseTask;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.example.ixneren.R;

/**
 * 课后习题：在WebView中显示参数 "jid" 所指小节的课后习题
 */
public class AfterSchoolExerciseFragment extends Fragment {

    @BindView(R.id.wv_exercise)
    WebView wvExercise;
    private Unbinder unbinder;

    // AfterSchoolExerciseTask 以消息 4 送回结果：flag 为 1 时 data 是习题的 html
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // wvExercise is null after unbind, so a reply that arrives after the view is destroyed
            // is dropped.
            if (msg.what == 4 && wvExercise != null) {
                String html = "暂无课后习题";
                // A parse failure, a missing key or a data value that is not a string all keep the
                // placeholder text instead of crashing.
                try {
                    JsonObject jsonObject = new JsonParser().parse((String) msg.obj).getAsJsonObject();
                    if (jsonObject.get("flag").getAsInt() == 1 && !jsonObject.get("data").isJsonNull()) {
                        html = jsonObject.get("data").getAsString();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // With a null base URL, relative links in the html have nothing to resolve
                // against.
                wvExercise.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_after_school_exercise, container, false);
        unbinder = ButterKnife.bind(this, view);
        String jid = getArguments() == null ? null : getArguments().getString("jid");
        if (!TextUtils.isEmpty(jid)) {
            MbaParameters params = new MbaParameters();
            params.add("jid", jid);
            new AfterSchoolExerciseTask(getActivity(), handler).execute(params);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound WebView field, which the handler checks for null.
        unbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
