/*
 * Lists the logged-in user's wrong answers in a vertical RecyclerView. initView creates the
 * adapter over the list field. initData then requests the user's error questions, appends them to
 * that same list and notifies the adapter on the main thread. The back button finishes the
 * activity.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.discovery.adapter.ErrorQuestionListAdapter;
import com.ixneren.dxkt.modules.discovery.domain.ErrorQuestionListBean;
import com.example.ixneren.R;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ErrorBookActivity extends BaseActivity{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    private ErrorQuestionListAdapter adapter;
    private Context context;
    /**
     * Shared by reference with the adapter, so adding to it and calling notifyDataSetChanged is
     * how rows appear.
     */
    private ArrayList<ErrorQuestionListBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_book);
        ButterKnife.bind(this);
        context = this;
        // Must come before initData: the response consumer calls adapter.notifyDataSetChanged,
        // which needs the adapter created here.
        initView();
        initData();

    }

    private void initData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // With a uid of 0 or below no request is made and the list stays empty.
        if (uid > 0) {
            RetrofitSingleton.getInstance().getsApiService().getErrorQuestionList(String.valueOf(uid))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> Logger.e(throwable.toString()))
                    .subscribe(errorQuestionListBean -> {
                        // The emptiness check guards get(0); the first question's text is only
                        // logged.
                        if (!errorQuestionListBean.getData().isEmpty()) {
                            Logger.e(errorQuestionListBean.getData().get(0).getQuestion().getQuestion());
                        }
                        // Appends to whatever rows the list already holds rather than replacing
                        // them.
                        list.addAll(errorQuestionListBean.getData());
                        adapter.notifyDataSetChanged();
                    }, throwable -> { });
        }

    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        recycleview.setLayoutManager(layoutManager);
        adapter = new ErrorQuestionListAdapter(R.layout.item_error_question,list,context);
        recycleview.setAdapter(adapter);
        // Inflated without a parent and handed to the adapter as its empty view.
        final View emptyView = LayoutInflater.from(context).inflate(R.layout.empey_error_question, null);
        adapter.setEmptyView(emptyView);
    }

    @OnClick({R.id.back})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

}
