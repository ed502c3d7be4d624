/*
 * Loads the user's study ranking and shows it in two lists that share one row layout: the top list
 * and a separate row for the user's own entry. The request runs on an io thread and its result is
 * handled on the main thread. The parsed result is stored in rankData, and the same JSON is passed
 * on to a RankListCallback. That callback then reports back through the handler, which runs
 * showRank. showRank splits the entries using the callback's isMeTopTen flag.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.callback.RankListCallback;
import com.ixneren.dxkt.modules.mycourse.adapter.MyLearnRankAdapter;
import com.ixneren.dxkt.modules.mycourse.domain.MyLearnRankRecycleviewData;
import com.example.ixneren.R;
import com.renraro.version.bean.RankBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * 学习排行：学习时长前十名；自己不在前十名时，单独显示自己的排名
 */
public class MyLearnRankActivity extends BaseActivity {

    /**
     * Container for the user's own rank row; it is visible only when showRank moves an entry into
     * it.
     */
    private View llMyRank;
    private MyLearnRankAdapter rankAdapter;
    /**
     * Holds at most the one removed entry; both adapters start with no data until showRank fills
     * them.
     */
    private MyLearnRankAdapter myRankAdapter;
    private RankListCallback rankListCallback;
    private MyLearnRankRecycleviewData rankData;

    // RankListCallback 解析完排名后发送消息 0
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showRank();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_learn_rank);
        initToolbar("学习排行");

        llMyRank = findViewById(R.id.ll_my_rank);
        RecyclerView rvMyRank = (RecyclerView) findViewById(R.id.rv_my_rank);
        rvMyRank.setLayoutManager(new LinearLayoutManager(this));
        myRankAdapter = new MyLearnRankAdapter(R.layout.item_my_learn_rank_recycleview, null, this);
        rvMyRank.setAdapter(myRankAdapter);

        RecyclerView rvLearnRank = (RecyclerView) findViewById(R.id.rv_learn_rank);
        rvLearnRank.setLayoutManager(new LinearLayoutManager(this));
        rankAdapter = new MyLearnRankAdapter(R.layout.item_my_learn_rank_recycleview, null, this);
        rvLearnRank.setAdapter(rankAdapter);

        // The callback gets its own empty list plus this activity's handler; the ranking is drawn
        // only when the handler receives message 0.
        rankListCallback = new RankListCallback(new ArrayList<RankBean>(), handler);
        getRankData();
    }

    private void getRankData() {
        // The user id is sent as text and is empty when nobody is logged in. On failure only a
        // toast is shown, so both lists stay empty and rankData stays unset.
        RetrofitSingleton.getInstance().getsApiService()
                .getRankList(SharedPreferenceUtil.getInstance().getUser().getUidString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // rankData keeps the parsed copy for showRank; the callback gets the same JSON
                    // wrapped as a successful Retrofit Response.
                    rankData = new Gson().fromJson(jsonObject, MyLearnRankRecycleviewData.class);
                    rankListCallback.onSuccess(Response.success(jsonObject));
                }, throwable -> ToastUtil.showShort("加载失败，请检查网络"));
    }

    private void showRank() {
        // A copy is used so that removing the user's entry leaves rankData's own list unchanged.
        // Example: 11 entries arrive and isMeTopTen is false; entry 11 goes to the own-rank row
        // and entries 1–10 stay in the top list.
        List<MyLearnRankRecycleviewData.DataBean.UserTopTenBean> list = new ArrayList<>(rankData.getData().getUser_top_ten());
        // 不在前十名时，服务器把自己的排名放在最后一项
        if (!rankListCallback.isMeTopTen() && !list.isEmpty()) {
            // The removed last entry is wrapped in a modifiable one-element list. If the list is
            // empty, nothing is removed and the own-rank row stays hidden.
            myRankAdapter.setNewData(new ArrayList<>(Collections.singletonList(list.remove(list.size() - 1))));
            llMyRank.setVisibility(View.VISIBLE);
        } else {
            llMyRank.setVisibility(View.GONE);
        }
        rankAdapter.setNewData(list);
    }
}
