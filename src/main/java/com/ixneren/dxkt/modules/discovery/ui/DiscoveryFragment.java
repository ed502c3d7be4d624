/*
 * Shows the discovery tab: tappable rows that open web pages, a question bank screen or an exam
 * countdown, plus a text view filled with exam-time text from the server. ButterKnife binds the
 * rows and the text view in onCreateView. onActivityCreated then starts the exam-time request,
 * whose main-thread callback writes into that bound text view. Each click handler optionally
 * reports an event to analytics, builds an Intent and starts the target activity. Page-view start
 * and end events go to JAnalytics as the fragment is created, resumed, shown or hidden.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.studycenter.ui.EntranceExamTimeActivity;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DiscoveryFragment extends BaseFragment {
    public static final String TAG = DiscoveryFragment.class.getSimpleName();
    @BindView(R.id.rl_zhishiku)
    RelativeLayout rlZhishiku;
    @BindView(R.id.rl_weishijuan)
    RelativeLayout rlWeishijuan;
    @BindView(R.id.rl_dancixian)
    RelativeLayout rlDancixian;
    @BindView(R.id.rl_questions_bank)
    RelativeLayout rlQuestionsBank;
    @BindView(R.id.tv_entrance_exam)
    TextView tvEntranceExam;
    @BindView(R.id.rl_entrance_exam)
    RelativeLayout rlEntranceExam;

    private View rootview;
    /**
     * Host activity captured in onCreateView and used as the Intent context by the click handlers.
     */
    private Context context;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports page start under the same page name used in onResume and onHiddenChanged, so a
        // first show reports start from both onCreate and onResume.
        JAnalyticsInterface.onPageStart(getContext(), "发现");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_discovery, container, false);
        // Fills the @BindView fields from the inflated root; they stay null until this runs, so
        // nothing that touches them may run earlier.
        ButterKnife.bind(this, rootview);
        context = getActivity();
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so tvEntranceExam is already bound when the response arrives.
        initExamTime();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding or showing through a fragment transaction does not call onResume, so page start
        // and end are reported here too.
        if (!hidden) {
            JAnalyticsInterface.onPageStart(getContext(), "发现");
        } else {
            JAnalyticsInterface.onPageEnd(getContext(), "发现");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(getContext(), "发现");
    }

    /**
     * One handler serves four rows. Each case puts a different page address under the "url" extra
     * of an Intent to ImageAdapterWebview. The first three also send an event to Umeng and Sensors
     * Data; the school-assessment row sends none.
     */
    @OnClick({R.id.rl_zhishiku, R.id.rl_weishijuan, R.id.rl_dancixian, R.id.rl_school_assess})
    public void onclick(View v) {
        final Intent intent = new Intent(context, ImageAdapterWebview.class);
        switch (v.getId()) {
            case R.id.rl_zhishiku:
                MobclickAgent.onEvent(getActivity(), "discover_knowledgebase");
                SensorsDataAPI.sharedInstance(getActivity()).track("discover_knowledgebase");
                intent.putExtra("url", "http://www.learning-site.example/knowledge");
                break;
            case R.id.rl_weishijuan:
                MobclickAgent.onEvent(getActivity(), "discover_wetest");
                SensorsDataAPI.sharedInstance(getActivity()).track("discover_wetest");
                intent.putExtra("url", "https://quiz.learning-site.example/profession/mba");
                break;
            case R.id.rl_dancixian:
                MobclickAgent.onEvent(getActivity(), "discover_wordman");
                SensorsDataAPI.sharedInstance(getActivity()).track("discover_wordman");
                intent.putExtra("url", "http://m.learning-site.example/game/dancixia");
                break;
            case R.id.rl_school_assess:
                intent.putExtra("url", "http://m.learning-site.example/evaluating");
                break;
        }
        startActivity(intent);
    }

    @OnClick(R.id.rl_questions_bank)
    public void onViewClick(View view) {
        // Opens QuestionsBankMainActivity with no extras.
        switch (view.getId()) {
            case R.id.rl_questions_bank:
                Intent intent = new Intent(getActivity(), QuestionsBankMainActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.rl_entrance_exam)
    public void onclickExam(View view) {
        MobclickAgent.onEvent(getActivity(), "discover_countdown");
        SensorsDataAPI.sharedInstance(getActivity()).track("discover_countdown");
        // getUser() is dereferenced directly, so SharedPreferenceUtil must return a non-null user
        // even when nobody is logged in.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        final Intent intent = new Intent(context, EntranceExamTimeActivity.class);
        // Users that are not logged in are sent with uid 0
        intent.putExtra("url", "http://m.learning-site.example/count_down?uid=" + (uid > 0 ? uid : 0));
        // Started for a result with request code 100; a uid of 57 yields a query of uid=57, while
        // -1 yields uid=0.
        startActivityForResult(intent, 100);
    }

    private void initExamTime() {
        // The request runs on the io scheduler and the JsonObject is delivered on the main thread,
        // because the consumer calls setText on a view.
        RetrofitSingleton.getInstance().getsApiService().getExamTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // A missing "data" key or a JSON null makes get() or getAsString() throw
                        // inside the consumer; the error consumer below then receives that
                        // failure. An empty string keeps the layout's default text.
                        String data = jsonObject.get("data").getAsString();
                        if (!TextUtils.isEmpty(data)) {
                            tvEntranceExam.setText(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the layout's default text stays.
                    }
                });
    }

}
