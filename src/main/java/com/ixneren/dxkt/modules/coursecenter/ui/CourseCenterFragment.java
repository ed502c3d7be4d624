/*
 * Shows a filterable, paged course list with pull-to-refresh and load-more, plus search, QR-scan
 * and a collapsible filter header. Four FilterTabFlayout rows store their choice in the kctype,
 * major, subject and live fields, and each selection reloads page 1 through getData. getData sends
 * those fields to the course-center API and fills both the adapter and the list that item clicks
 * read from. A RecycleviewScrollListener fades the compact title bar in as the filter header
 * slides away, and each branch that re-shows the header keeps isShowTop in step. One shared
 * instance is handed out by getSingleTon until deleteInstance clears it.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.FilterTabFlayout;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseCenterAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import com.ixneren.dxkt.modules.coursecenter.listener.RecycleviewScrollListener;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.personal.ui.SearchCenterActivity;
import com.ixneren.dxkt.modules.studycenter.ui.RecycleviewCustomLoadMoreView;
import com.example.ixneren.R;
import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Implements RequestLoadMoreListener so the adapter calls onLoadMoreRequested when the list nears
 * its end.
 */
public class CourseCenterFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    public static final String TAG = CourseCenterFragment.class.getSimpleName();

    /**
     * The single shared instance; it is created lazily by getSingleTon and dropped by
     * deleteInstance.
     */
    private static CourseCenterFragment singleTon;

    @BindView(R.id.filtertabflayout1)
    FilterTabFlayout filtertabflayout1;
    @BindView(R.id.filtertabflayout2)
    FilterTabFlayout filtertabflayout2;
    @BindView(R.id.filtertabflayout3)
    FilterTabFlayout filtertabflayout3;
    @BindView(R.id.filtertabflayout4)
    FilterTabFlayout filtertabflayout4;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ib_toolbar_scan)
    ImageView imgScan;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    private CourseCenterAdapter courseCenterAdapter;
    /**
     * totalCount is the server's total item count, and currentCount is how many items are held in
     * list; load-more stops once currentCount reaches totalCount.
     */
    private int totalCount;
    private int currentCount;
    private ImageView imgEmpty;
    private TextView tvEmpty;
    private int uid;

    /**
     * distanceY mirrors the last scroll distance reported by the scroll listener. topViewHeight is
     * the pixel height of the filter header, and isScrollTo marks a programmatic jump to the top.
     */
    private int distanceY;
    private int topViewHeight;
    private boolean isScrollTo;
    /**
     * A null filter value means "no filter"; a non-null value is the label of the selected tab,
     * sent to the API as it is.
     */
    private String kctype;
    private String major;
    private String subject;
    private String live;
    private View view;
    /**
     * Tab position is the array index. In each array, index 0 is the catch-all entry and is turned
     * into a null filter rather than sent.
     */
    private String[] kctypesString = {"全部", "套餐", "直播", "视频", "线下服务", "教材"};
    private String[] majorsString = {"全部专业", "MBA", "MPAcc", "EMBA", "MPA", "MTA", "MLIS", "MAud", "MEM"};
    private String[] subjectsString = {"全部科目", "提前面试", "英语二", "数学", "逻辑", "写作", "试卷讲评"};
    private String[] livesString = {"全部状态", "近期直播", "直播录像"};
    /**
     * Mirrors the adapter's items so that item clicks can look up the course by position; it must
     * be kept in the same order as the adapter data.
     */
    private ArrayList<CourseCenterBean.DataBean.ItemsBean> list = new ArrayList<>();
    /**
     * Next page to request; it is reset to 1 on a fresh load and incremented after each successful
     * response.
     */
    private int page = 1;
    private RecycleviewScrollListener recycleviewScrollListener;

    /**
     * Request code for the QR scanner activity, and the result code the scanner returns on
     * success.
     */
    private int REQUEST_CODE = 1;
    private int RESULT_OK = 161;

    /**
     * isShowTop tracks whether the filter header is shown. isSelectTab suppresses requests while
     * several tabs are set in code. The last flag keeps the novice guide to one showing per
     * instance.
     */
    private boolean isShowTop = true;
    private boolean isSelectTab = false;
    private boolean isFirstCourseCenterFragment = true;

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static CourseCenterFragment getSingleTon() {
        if (singleTon == null) {
            synchronized (CourseCenterFragment.class) {
                if (singleTon == null) {
                    singleTon = new CourseCenterFragment();
                }
            }
        }
        return singleTon;
    }

    /**
     * After this, the next getSingleTon call builds a fresh fragment.
     */
    public static void deleteInstance() {
        if (singleTon != null) {
            singleTon = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_center, container, false);
        ButterKnife.bind(this, view);
        // Negative uids are clamped to 0 here; the request in getData uses the uid string from
        // preferences instead of this value.
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        uid = uid > 0 ? uid : 0;
        initView();
        // The first load uses the page field, which starts at 1, so the spinner is shown and page
        // is reset in getData.
        getData(page);
        return view;
    }

    /**
     * Sets all four filter rows at once. Each out-of-range position falls back to 0, the catch-all
     * tab.
     */
    public void setSelectTabLayout(int pos1, int pos2, int pos3, int pos4) {
        // While this flag is true, getData returns at once, so tab listeners fired by
        // setCurrentTab on rows 1, 3 and 4 would not each start a request.
        isSelectTab = true;
        if (pos1 >= 0 && pos1 < kctypesString.length) {
            filtertabflayout1.setCurrentTab(pos1);
        } else {
            filtertabflayout1.setCurrentTab(0);
        }
        if (pos3 >= 0 && pos3 < subjectsString.length) {
            filtertabflayout3.setCurrentTab(pos3);
        } else {
            filtertabflayout3.setCurrentTab(0);
        }
        if (pos4 >= 0 && pos4 < livesString.length) {
            filtertabflayout4.setCurrentTab(pos4);
        } else {
            filtertabflayout4.setCurrentTab(0);
        }
        // The flag is cleared before the major row is set, so that last change is the only one
        // whose listener can load data, using all four new values.
        isSelectTab = false;
        if (pos2 >= 0 && pos2 < majorsString.length) {
            filtertabflayout2.setCurrentTab(pos2);
        } else {
            filtertabflayout2.setCurrentTab(0);
        }
    }

    /**
     * Builds the compact title from the active filters in the order type, live state, subject,
     * major, each followed by " • ".
     */
    private void upTvTitle() {
        StringBuffer s = new StringBuffer();
        if (kctype == null && major == null && live == null && subject == null) {
            s.append("全部");
        } else {
            if (kctype != null) {
                s.append(kctype + " • ");
            }
            if (live != null) {
                s.append(live + " • ");
            }
            if (subject != null) {
                s.append(subject + " • ");
            }
            if (major != null) {
                s.append(major + " • ");
            }
        }
        if (s.toString().endsWith(" • ")) {
            // Removes the space and bullet of the trailing three-character separator and keeps its
            // final space; for example "MBA • " (6 chars) becomes delete(3, 5), giving "MBA ".
            s.delete(s.length() - 3, s.length() - 1);
        }
        tvTitle.setText(s);
    }

    /**
     * Wires the filter rows, refresh, empty view, adapter, item clicks and scroll behaviour. The
     * scroll listener is created after the tab listeners but before any tab is selected, which is
     * why those listeners can call it.
     */
    private void initView() {
        filtertabflayout1.setTitles(kctypesString);
        filtertabflayout2.setTitles(majorsString);
        filtertabflayout3.setTitles(subjectsString);
        filtertabflayout4.setTitles(livesString);
        filtertabflayout1.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    kctype = null;
                } else {
                    kctype = kctypesString[position];
                }

                // Type tab 2 brings up the live-state row, and type tab 3 brings up the subject
                // row. Only one second row is visible at a time, so the other filter is cleared,
                // and the shown row's current choice is taken up again.
                if (position == 2) {
                    filtertabflayout4.setVisibility(View.VISIBLE);
                    filtertabflayout3.setVisibility(View.GONE);
                    if (filtertabflayout4.getCurrentTab() == 0) {
                        live = null;
                    } else {
                        live = livesString[filtertabflayout4.getCurrentTab()];
                    }
                    subject = null;
                    // The header grows to 96dp with a second row and is 53dp otherwise. The list's
                    // top padding and the listener's toolbar height must both match it, or the
                    // first item sits under the header and the fade math is off.
                    topViewHeight = DensityUtil.dip2px(getActivity(), 96);
                    recycleview.setPadding(0, topViewHeight, 0, 0);
                    recycleviewScrollListener.setToolbarHeight(topViewHeight);
                } else if (position == 3) {
                    filtertabflayout4.setVisibility(View.GONE);
                    filtertabflayout3.setVisibility(View.VISIBLE);
                    if (filtertabflayout3.getCurrentTab() == 0) {
                        subject = null;
                    } else {
                        subject = subjectsString[filtertabflayout3.getCurrentTab()];
                    }
                    live = null;
                    topViewHeight = DensityUtil.dip2px(getActivity(), 96);
                    recycleview.setPadding(0, topViewHeight, 0, 0);
                    recycleviewScrollListener.setToolbarHeight(topViewHeight);
                } else {
                    filtertabflayout4.setVisibility(View.GONE);
                    filtertabflayout3.setVisibility(View.GONE);
                    live = null;
                    subject = null;
                    topViewHeight = DensityUtil.dip2px(getActivity(), 53);
                    recycleview.setPadding(0, topViewHeight, 0, 0);
                    recycleviewScrollListener.setToolbarHeight(topViewHeight);
                }
                // Reloads from page 1 with the new filter set, then refreshes the title.
                getData(1);
                upTvTitle();
            }
        });

        filtertabflayout2.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    major = null;
                } else {
                    major = majorsString[position];
                }
                getData(1);
                upTvTitle();
            }
        });

        filtertabflayout3.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    subject = null;
                } else {
                    subject = subjectsString[position];
                }
                getData(1);
                upTvTitle();
            }
        });
        filtertabflayout4.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    live = null;
                } else {
                    live = livesString[position];
                }
                getData(1);
                upTvTitle();
            }
        });
        swiperefreshlayout.setColorSchemeResources(R.color.theme, R.color.black);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1 second after the pull, so the spinner stays visible at least
                // that long.
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(1);
                    }
                }, 1000);
            }
        });
        // Inflated once and reused by the adapter whenever the list is empty; getData swaps its
        // image and text between the no-content and network-error states. Tapping it retries page
        // 1.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empey_view_course_center, null);
        imgEmpty = (ImageView) emptyView.findViewById(R.id.img_emptyview);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_emptyview);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(1);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        courseCenterAdapter = new CourseCenterAdapter(R.layout.item_course_center, list, getActivity());
        recycleview.setAdapter(courseCenterAdapter);
        // Load-more is tied to recycleview and shows the custom footer view. The adapter calls
        // onLoadMoreRequested on this fragment.
        courseCenterAdapter.setEnableLoadMore(true);
        courseCenterAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        courseCenterAdapter.setOnLoadMoreListener(this, recycleview);
        courseCenterAdapter.setEmptyView(emptyView);
        courseCenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Course kind codes map to detail-screen type extras: 0→4, 1→1, 2→5, 3→3, 5→2. A
                // kctype with any other code opens nothing.
                Intent courseInfo = new Intent(MyApplication.getContext(), CourseVideoCourseDetailActivity.class);
                courseInfo.putExtra("vid", list.get(position).getId());
                switch (list.get(position).getKctype()) {
                    case "0": //套餐
                        courseInfo.putExtra("type", 4);
                        startActivity(courseInfo);
                        break;
                    case "1": //直播
                        courseInfo.putExtra("type", 1);
                        startActivity(courseInfo);
                        break;
                    case "2": //线下服务
                        courseInfo.putExtra("type", 5);
                        startActivity(courseInfo);
                        break;
                    case "3": //视频
                        courseInfo.putExtra("type", 3);
                        startActivity(courseInfo);
                        break;
                    case "5": //教材
                        courseInfo.putExtra("type", 2);
                        startActivity(courseInfo);
                        break;
                }
            }
        });

        recycleviewScrollListener = new RecycleviewScrollListener(getActivity()) {
            @Override
            public void onMoved(int distance) {
                // Fades the title in as the header scrolls off, for example 75 px scrolled with a
                // 150 px header gives alpha 0.5, and moves the header up by the same distance.
                distanceY = distance;
                if (!isScrollTo) {
                    llTitle.setAlpha((float) distance / (float) topViewHeight);
                    llTop.setTranslationY(-distance);
                } else {
                    llTitle.setAlpha(0f);
                }
                isScrollTo = false;
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }

            // Fired when the header should collapse: the title becomes fully visible and clickable
            // so a tap on it can bring the header back. The slide distance passes topViewHeight
            // through dip2px.
            @Override
            public void onSortViewHide() {
                isShowTop = false;
                llTitle.setAlpha(1f);
                llTitle.setClickable(true);
                llTop.animate()
                        .translationY(-DensityUtil.dip2px(getActivity(), topViewHeight))
                        .setInterpolator(new AccelerateInterpolator(2))
                        .start();
            }

            // Fired when the header should reappear; it hides the title and makes it unclickable
            // again.
            @Override
            public void onSortViewShow() {
                isShowTop = true;
                llTitle.setAlpha(0f);
                llTitle.setClickable(false);
                llTop.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2))
                        .start();
            }
        };
        topViewHeight = DensityUtil.dip2px(getActivity(), 53);
        recycleviewScrollListener.setToolbarHeight(topViewHeight);
        recycleview.addOnScrollListener(recycleviewScrollListener);
    }

    /**
     * Requests one page of 10 courses for the current filters. Page 1 replaces the list, and later
     * pages append to it.
     */
    private void getData(final int pagenum) {
        // Skipped entirely while setSelectTabLayout is setting tabs, so no spinner, reset or
        // request happens then.
        if (!isSelectTab) {
            if (pagenum == 1) {
                swiperefreshlayout.setRefreshing(true);
                page = 1;
            }
            String cat2;
            // The API takes a single secondary category: the live state or the subject, whichever
            // alone is set. If both or neither are set, no category is sent.
            if (live == null && subject == null) {
                cat2 = null;
            } else if (live != null && subject == null) {
                cat2 = live;
            } else if (live == null && subject != null) {
                cat2 = subject;
            } else {
                cat2 = null;
            }

            //uid 做uidString 处理
            String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
            // Network work runs on the io scheduler and results return on the main thread, because
            // the callbacks touch views and the list.
            RetrofitSingleton.getInstance().getsApiService().getCourseCenterData(uidString, kctype, cat2, major, pagenum, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request empties the list and switches the empty view to the
                            // connection-failure state, for load-more pages as well as the first
                            // page.
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                            list.clear();
                            courseCenterAdapter.setNewData(list);
                            imgEmpty.setImageResource(R.mipmap.img_connection_failure);
                            tvEmpty.setText(R.string.tv_neterror_course_center);
                        }
                    })
                    .subscribe(new Consumer<CourseCenterBean>() {
                        @Override
                        public void accept(CourseCenterBean courseCenterBean) throws Exception {
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                            // Responses with any flag other than 1 only stop the spinner; list,
                            // page and counts stay unchanged.
                            if (courseCenterBean.getFlag() == 1) {
                                if (pagenum == 1) {
                                    // With no data or no items, the empty view switches to the
                                    // no-content state before the list is cleared or replaced
                                    // below.
                                    if (courseCenterBean.getData() == null || courseCenterBean.getData().getItems().size() == 0) {
                                        imgEmpty.setImageResource(R.mipmap.img_no_content);
                                        tvEmpty.setText(R.string.tv_emptyview_course_center);
                                    }
                                    if (courseCenterBean.getData() == null) {
                                        list.clear();
                                        courseCenterAdapter.setNewData(list);
                                        return;
                                    }
                                    list.clear();
                                    courseCenterAdapter.setNewData(courseCenterBean.getData().getItems());
                                    // Set before scrollToPosition so that the resulting scroll
                                    // callback hides the title instead of fading it by distance.
                                    isScrollTo = true;
                                    recycleview.scrollToPosition(0);
                                    // A fresh result set always starts with the header shown, even
                                    // if it was collapsed when the filter changed.
                                    if (!isShowTop) {
                                        llTop.animate()
                                                .translationY(0)
                                                .setInterpolator(new DecelerateInterpolator(2))
                                                .start();
                                        llTitle.setAlpha(0f);
                                        llTitle.setClickable(false);
                                        isShowTop = true;
                                    }
                                } else {
                                    // Later pages are appended to the adapter, and
                                    // loadMoreComplete lets the footer ask for the next page.
                                    courseCenterAdapter.addData(courseCenterBean.getData().getItems());
                                    courseCenterAdapter.loadMoreComplete();
                                }
                                list.addAll(courseCenterBean.getData().getItems());
                                // page advances only after a successful response, so a failed page
                                // is requested again on the next load-more.
                                page++;
                                // The total comes back as a string and is parsed here;
                                // currentCount then reflects everything loaded so far and is
                                // compared with it in onLoadMoreRequested.
                                totalCount = Integer.parseInt(courseCenterBean.getData().getCount());
                                currentCount = list.size();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network errors are shown by doOnError above; this consumer keeps
                            // errors from reaching the global handler.
                        }
                    });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void lazyLoad() {   //懒加载操作
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {  //加载更多
        // Pull-to-refresh is disabled during the 500 ms wait, so a page-1 reload cannot start
        // while a next page is being chosen. It is enabled again after the decision.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When all items are loaded, loadMoreEnd(false) shows the end-of-list footer
                // instead of requesting again. For example, with 23 total items, requests stop
                // after the third page of 10.
                if (currentCount >= totalCount) {
                    courseCenterAdapter.loadMoreEnd(false);
                } else {
                    getData(page);
                }
                swiperefreshlayout.setEnabled(true);
            }
        }, 500);
    }

    @OnClick({R.id.tv_search, R.id.ib_toolbar_scan, R.id.ll_title})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), SearchCenterActivity.class);
                startActivity(intent);
                // The search screen opens with a fade instead of the default transition.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ib_toolbar_scan:
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                // The scanner starts only once the camera permission is granted; if it is refused,
                // a toast asks the user to enable it in settings.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .doOnNext(granted -> {
                            if (granted) {
                                Intent captureIntent = new Intent(getActivity(), CaptureActivity.class);
                                startActivityForResult(captureIntent, REQUEST_CODE);
                            } else {
                                ToastUtil.showShort("请在设置中打开相机权限");
                            }
                        }).subscribe();
                break;
            case R.id.ll_title:
                // Tapping the compact title brings the header back and hides the title again, the
                // same as onSortViewShow.
                llTop.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2))
                        .start();
                llTitle.setAlpha(0f);
                llTitle.setClickable(false);
                isShowTop = true;
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, against 161, so any child activity returning that code
        // is treated as a scan. The scanned text is passed as a URL to the web view screen.
        if (resultCode == RESULT_OK) {
            String scanResult = data.getExtras().getString("qr_scan_result");
            Intent imageAdapterWebview = new Intent(getActivity(), ImageAdapterWebview.class);
            imageAdapterWebview.putExtra("url", scanResult);
            startActivity(imageAdapterWebview);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The novice guide shows only the first time the fragment becomes visible. The preference
        // keeps it from showing after a restart, and the field does so within this instance.
        if (isVisibleToUser && isFirstCourseCenterFragment && SharedPreferenceUtil.getInstance().getBoolean("isFirstCourseCenterFragment", true)) {
            NoviceGuideDialog noviceGuideDialog = new NoviceGuideDialog(getActivity());
            noviceGuideDialog.show();
            SharedPreferenceUtil.getInstance().putBoolean("isFirstCourseCenterFragment", false);
            isFirstCourseCenterFragment = false;
        }
    }

}
