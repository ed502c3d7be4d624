/*
 * Shows a paged exam-answering screen with a countdown. onCreate binds the views and reads the
 * paper id from the "id" extra. It then builds five fragment pages in a ViewPager and requests the
 * paper for that id and the current user's uid. Finally it starts a timer that writes the
 * remaining time into tvCountDown every second. onDestroy cancels the timer.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.discovery.adapter.ExamPaperFragmentAdapter;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean;
import com.example.ixneren.R;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class DoProblemsActivity extends BaseActivity{
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.viewpager)
    android.support.v4.view.ViewPager viewpager;

    private ExamPaperFragmentAdapter examPaperFragmentAdapter;
    private  String[] mTitles = new String[]{};
    private  ArrayList<Fragment> mListfrsgment ;
    private CountDownTimer downTimer;
    private String id;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_problems);
        ButterKnife.bind(DoProblemsActivity.this);
        context = this;
        // Paper id from the launching Intent; null if the extra is absent, and it is passed as-is
        // to getExamPaper.
        id = getIntent().getStringExtra("id");
        // Created before initView, which fills it.
        mListfrsgment = new ArrayList<>();
        initView();
        getData();
        initTimer();

    }

    private void getData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // The uid goes out as a decimal string, e.g. 42 becomes "42"; a failure is only logged.
        RetrofitSingleton.getInstance().getsApiService().getExamPaper(id,uid+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(examPaperBean -> {

                }, throwable -> Logger.e(throwable, "获取试卷失败"));

    }

    private void initView() {
        // Builds five pages in order: index 0 a SubjectiveQuestionFragment, indexes 1 to 3 a
        // ChoiceQuestionFragment, index 4 an AnswerCodeFragment.
        for (int i = 0; i < 5; i++) {
            if (i==0) {
                mListfrsgment.add(new SubjectiveQuestionFragment());
            }else if (i == 2 || i == 3||i==1) {
                mListfrsgment.add(new ChoiceQuestionFragment());
            }else if(i==4){
                mListfrsgment.add(new AnswerCodeFragment());
            }
        }
        examPaperFragmentAdapter = new ExamPaperFragmentAdapter(getSupportFragmentManager(), mTitles, mListfrsgment);
        viewpager.setAdapter(examPaperFragmentAdapter);
        // Keeps up to three pages on each side of the current one alive, so from page 0 the pages
        // 0 to 3 exist and page 4 is created once the user moves on.
        viewpager.setOffscreenPageLimit(3);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void initTimer() {
        // Counts down 1,000,000 ms, that is 16 min 40 s, with a tick every 1000 ms.
        downTimer = new CountDownTimer(1000000, 1000) {
            @Override
            public void onTick(long l) {
                // Turns the remaining ms into whole seconds, then minutes and seconds: l = 125000
                // gives 125 s, m = 2, s = 5, shown as "2:5" since seconds are not zero-padded.
                int min = (int) l / 1000;
                int m = min / 60;
                int s = min % 60;
                tvCountDown.setText("倒计时 " + m + ":" + s);
            }

            @Override
            public void onFinish() {
                // When time runs out only a log line is written; the pages stay as they are.
                Logger.e("做题结束");
            }
        };
        downTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep calling setText after the activity is
        // destroyed.
        downTimer.cancel();
    }
}
