/*
 * Searches courses by keyword, page by page, and shows them in a RecyclerView with the course list
 * adapter; tapping a row opens the course detail. search checks the text, stores it in keywords
 * and asks for page 1. getData fetches one page, replaces the list for page 1 or appends to it
 * otherwise, then records the next page number and the server's total count. The adapter's
 * load-more callback compares the rows loaded with that total to decide between fetching page and
 * ending the list.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseCenterAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.studycenter.ui.RecycleviewCustomLoadMoreView;
import com.example.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索课程：按输入的关键词分页查询课程，结果的行与课程中心相同，点击进入课程详情。
 */
public class SearchCenterActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private EditText etSearch;
    private RecyclerView recycleview;
    private CourseCenterAdapter adapter;
    private TextView emptyView;
    /**
     * keywords holds the text of the last accepted search, so later pages use it even if the box
     * has been edited since.
     */
    private String keywords;
    /**
     * page is the next page to request; it starts at 1 and becomes pagenum + 1 after each
     * successful fetch.
     */
    private int page = 1;
    /**
     * totalCount is the server's total number of hits for keywords; it is 0 until the first
     * successful fetch.
     */
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_center);
        initView();
    }

    private void initView() {
        etSearch = (EditText) findViewById(R.id.et_search_keyword);
        recycleview = (RecyclerView) findViewById(R.id.recycleview_search);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Handles the keyboard's search key. Returning true consumes that action; other actions
        // fall through to default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Built in code and set as the adapter's empty view only when page 1 arrives, so "no
        // courses found" cannot show before any search has run.
        emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("没有找到相关课程");

        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CourseCenterAdapter(R.layout.item_course_center, null, this);
        recycleview.setAdapter(adapter);
        adapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // Load-more is triggered as the user scrolls near the end of recycleview.
        adapter.setOnLoadMoreListener(this, recycleview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The row is read by position from the adapter's current data.
                CourseCenterBean.DataBean.ItemsBean item = adapter.getData().get(position);
                Intent courseInfo = new Intent(SearchCenterActivity.this, CourseVideoCourseDetailActivity.class);
                courseInfo.putExtra("vid", item.getId());
                // The course centre's kctype to detail type mapping (detail types: 1 course,
                // 2 package, 3 book, 4 offline, 5 live).
                switch (item.getKctype()) {
                    // Any kctype not listed here matches no case, so tapping that row opens
                    // nothing.
                    case "0": //线下课程
                        courseInfo.putExtra("type", 4);
                        startActivity(courseInfo);
                        break;
                    case "1": //视频课程
                        courseInfo.putExtra("type", 1);
                        startActivity(courseInfo);
                        break;
                    case "2": //直播课程
                        courseInfo.putExtra("type", 5);
                        startActivity(courseInfo);
                        break;
                    case "3": //教材
                        courseInfo.putExtra("type", 3);
                        startActivity(courseInfo);
                        break;
                    case "5": //套餐
                        courseInfo.putExtra("type", 2);
                        startActivity(courseInfo);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void search() {
        // The text is trimmed, so input made only of spaces counts as empty and only shows a
        // toast.
        String text = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort("请输入搜索内容");
            return;
        }
        keywords = text;
        // Hides the soft keyboard so the results are not covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        // Every search starts over at page 1, which replaces any earlier results.
        getData(1);
    }

    private void getData(final int pagenum) {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .getSearchData(uid, pagenum + "", Constants.EACH_PAGE_REQUEST_NUMBER + "", keywords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        CourseCenterBean bean = new Gson().fromJson(jsonObject, CourseCenterBean.class);
                        // A flag other than 1, or a missing data block, counts as failure. The
                        // server's msg is shown when present and not JSON null; otherwise a
                        // generic message. page is not advanced, so the next scroll asks for the
                        // same page again.
                        if (bean.getFlag() != 1 || bean.getData() == null) {
                            ToastUtil.showShort(jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()
                                    ? jsonObject.get("msg").getAsString() : "搜索失败");
                            adapter.loadMoreComplete();
                            return;
                        }
                        // Page 1 replaces the list and scrolls to the top; later pages append and
                        // end the load-more spinner.
                        if (pagenum == 1) {
                            adapter.setEmptyView(emptyView);
                            adapter.setNewData(bean.getData().getItems());
                            recycleview.scrollToPosition(0);
                        } else {
                            adapter.addData(bean.getData().getItems());
                            adapter.loadMoreComplete();
                        }
                        // Example: after page 2 succeeds with count "37", page becomes 3 and
                        // totalCount 37.
                        page = pagenum + 1;
                        totalCount = Integer.parseInt(bean.getData().getCount());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showShort("网络连接失败，请稍后重试");
                        adapter.loadMoreComplete();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalCount 37 and 30 rows loaded, page 4 is requested. Once all 37 are in,
        // loadMoreEnd(false) stops loading and shows the end view.
        if (adapter.getData().size() >= totalCount) {
            adapter.loadMoreEnd(false);
        } else {
            getData(page);
        }
    }
}
