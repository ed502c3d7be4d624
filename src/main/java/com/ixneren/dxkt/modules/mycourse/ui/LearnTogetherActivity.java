/*
 * Shows the other learners of one course and their progress, one page at a time. onCreate reads
 * the course id and title from the intent, wires a load-more adapter to the list and fetches page
 * one. Each scroll to the list's end calls onLoadMoreRequested, which fetches the next page
 * through the same loadData path. The page counter is the only state shared between requests, and
 * it advances only after a full page arrives.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.mycourse.adapter.TogetherLearnAdapter;
import com.ixneren.dxkt.modules.studycenter.ui.RecycleviewCustomLoadMoreView;
import com.example.ixneren.R;
import com.renraro.cuplmba.utils.LearnTogetherData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 一起学：和你一起学习这门课程的同学及其学习进度，分页加载（extras "course_title"、"vid"）
 */
public class LearnTogetherActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private String vid;
    /**
     * The next page number to request. It starts at 1 and stays put after a short page or a
     * failure, so a retry asks for the same page.
     */
    private int page = 1;
    private TogetherLearnAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_together);
        vid = getIntent().getStringExtra("vid");
        initToolbar(getIntent().getStringExtra("course_title"));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_learn_together);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TogetherLearnAdapter(R.layout.item_learn_together, new ArrayList<LearnTogetherData.DataBean>());
        adapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Runs only after the adapter is assigned, because the reply handler writes into that
        // field.
        loadData();
    }

    /**
     * 请求下一页；不足一页时说明已经加载完
     */
    private void loadData() {
        RetrofitSingleton.getInstance().getsApiService()
                .getTogetherLearn(vid, page + "", Constants.EACH_PAGE_REQUEST_NUMBER + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(learnTogetherData -> {
                    List<LearnTogetherData.DataBean> list = learnTogetherData.getData();
                    // A missing list is treated as an empty page. That also ends paging, because
                    // zero is below the page size.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    adapter.addData(list);
                    // With a page size of 10, a reply of 10 items moves page from 1 to 2 and keeps
                    // load-more open. A reply of 7 items calls loadMoreEnd(false), which ends
                    // paging and leaves the end footer showing.
                    if (list.size() < Constants.EACH_PAGE_REQUEST_NUMBER) {
                        adapter.loadMoreEnd(false);
                    } else {
                        page++;
                        adapter.loadMoreComplete();
                    }
                    // Checked after addData, so the notice appears only when no page has produced
                    // any item.
                    if (adapter.getData().isEmpty()) {
                        ToastUtil.showShort("还没有同学和你一起学习这门课程");
                    }
                }, throwable -> {
                    // Resets the load-more state without advancing page, so the next scroll to the
                    // end retries the same page.
                    adapter.loadMoreComplete();
                    ToastUtil.showShort("加载失败，请检查网络");
                });
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }
}
