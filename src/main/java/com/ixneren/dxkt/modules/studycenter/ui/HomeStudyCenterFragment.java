/*
 * Shows a study-center screen with a header and a paged course list. The header holds the stored
 * user's avatar, name, day count, rank and study time, and the list shows the user's courses with
 * sort and filter controls. Filter choices live in two lists of FilterBean groups: a confirmed one
 * that initData turns into request parameters, and a working copy the filter popup shows;
 * serialization deep copies keep them apart. initData fetches ten courses per page, starts over at
 * page 1 on refresh, sort change, filter confirm or login change, and appends on load-more. Login
 * events, onResume and a three-second Handler loop that swaps the rank and study-time labels keep
 * the header current until the view is destroyed.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MyLearnRankActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.domain.UserInfo;
import com.ixneren.dxkt.modules.personal.ui.BuyBooksAndCoursesActivity;
import com.ixneren.dxkt.modules.personal.ui.DownloadManageActivity;
import com.ixneren.dxkt.modules.personal.ui.LearningProcessActivity;
import com.ixneren.dxkt.modules.personal.ui.MyCollectionActivity;
import com.ixneren.dxkt.modules.personal.ui.PersonInfoActivity;
import com.ixneren.dxkt.modules.studycenter.adapter.FilterAdapter;
import com.ixneren.dxkt.modules.studycenter.adapter.HomeStudyCenterFragmentRecycleviewAdapter;
import com.ixneren.dxkt.modules.studycenter.domain.FilterBean;
import com.ixneren.dxkt.modules.studycenter.domain.MyCourseBean;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is also the adapter's load-more listener: onLoadMoreRequested compares the number
 * of loaded courses with the server's total to choose between fetching another page and showing
 * the end marker.
 */
public class HomeStudyCenterFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = HomeStudyCenterFragment.class.getSimpleName();
    @BindView(R.id.img_header)
    CircleImageView imHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_start_day)
    TextView tvStartDay;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_study_time)
    TextView tvStudyTime;
    @BindView(R.id.tv_my_collection)
    TextView tvMyCollection;
    @BindView(R.id.tv_my_download)
    TextView tvMyDownload;
    @BindView(R.id.tv_my_book)
    TextView tvMyBook;
    @BindView(R.id.ll_course_sortandfilter)
    LinearLayout llCourseSortFilter;

    @BindView(R.id.rl_course_sort)
    RelativeLayout rlCourseSortRl;
    @BindView(R.id.tv_course_sort)
    TextView tvCourseSort;
    @BindView(R.id.img_sort_arrow)
    ImageView courseSortArrow;
    @BindView(R.id.rl_course_filter)
    RelativeLayout rlCoursefilterRl;
    @BindView(R.id.tv_course_filter)
    TextView tvCoursefilter;
    @BindView(R.id.img_filter_arrow)
    ImageView coursefilterArrow;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.rl_popuwindow)
    RelativeLayout rlCoursePopuwindow;
    private View view;
    protected Context context;
    private TextView tvEmpty;
    private ArrayList<MyCourseBean.DataBean> myCourseList;
    private HomeStudyCenterFragmentRecycleviewAdapter recycleviewAdapter;
    private PopupWindow screenPopupWindow;
    private PopupWindow sortPopupWindow;
    private RadioButton rbtnStudy;
    private RadioButton rbtnBuy;
    private RadioGroup popupWindrowRadiogroup;
    private Animation goneAnimation;
    private Animation showAnimation;
    /**
     * Message code for the label swap loop, not a delay; the loop's period is the 3000 ms passed
     * to sendEmptyMessageDelayed.
     */
    private static final int UPDATE_STUDY_RANK_TIME = 1000;
    /**
     * True only while the filter confirm button runs. The sort group's change listener reads it so
     * that it does not send a second request for the same change.
     */
    private boolean isSure;
    /**
     * These five fields hold the parameters last built by initData; null means that group sends
     * nothing. The filter popup's dismiss and confirm logic and the sort popup read them to pick
     * colours and the enabled sort option.
     */
    private String kctype;
    private String cagegory;
    private String subject;
    private String studyRate;
    private String expire;
    /**
     * Read again from the stored User on every request, so it follows logins without being reset
     * here.
     */
    private int uid;
    /**
     * 1 when initUserInfo found a stored user with a positive uid, otherwise 0; click handlers use
     * it to pick a feature screen or the login screen.
     */
    private int loginState = 0;
    /**
     * Sort key sent to the server: "study" or "purchase", set by the sort radio group and reset to
     * "study" on login changes.
     */
    private String orderby = "study";
    /**
     * Always the next page to request: reset to 1 before a fresh load and advanced after every
     * successful response.
     */
    private int page = 1;

    /**
     * Runs on the thread that creates the fragment. Each UPDATE_STUDY_RANK_TIME message swaps
     * which of the rank and study-time labels is visible, animates both, and posts the next
     * message for three seconds later.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_STUDY_RANK_TIME:
                    // Study time hidden: show it and hide the rank. Otherwise the reverse. The two
                    // labels therefore alternate every cycle.
                    if (tvStudyTime.getVisibility() == View.INVISIBLE) {
                        tvStudyTime.setVisibility(View.VISIBLE);
                        tvRanking.setVisibility(View.INVISIBLE);
                        tvRanking.startAnimation(goneAnimation);
                        tvStudyTime.startAnimation(showAnimation);
                    } else {
                        tvStudyTime.setVisibility(View.INVISIBLE);
                        tvRanking.setVisibility(View.VISIBLE);
                        tvRanking.startAnimation(showAnimation);
                        tvStudyTime.startAnimation(goneAnimation);
                    }
                    // Re-posting from inside the handler keeps the loop going until onDestroyView
                    // removes all pending messages.
                    handler.sendEmptyMessageDelayed(UPDATE_STUDY_RANK_TIME, 3000);
                    break;
            }
        }
    };
    private FilterAdapter filterAdapter;
    /**
     * Confirmed filter groups, the only source initData reads. They are replaced only through a
     * deep copy when the filter popup is confirmed.
     */
    private ArrayList<FilterBean> filterList = new ArrayList<>();
    /**
     * Total course count reported by the last successful response.
     */
    private int totalCount;
    /**
     * Size of myCourseList after the last response; load-more stops once it reaches totalCount.
     */
    private int currentCount;
    /**
     * Working copy of the filter groups bound to filterAdapter. It is refilled from filterList
     * each time the filter popup opens, so unconfirmed choices never reach a request.
     */
    private ArrayList<FilterBean> list = new ArrayList<>();

    /**
     * Left empty; the first load happens in onCreateView.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_study_center, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        myCourseList = new ArrayList<>();
        // Order matters: the four filter groups must exist before initData reads indexes 0 to 3,
        // and initView must create the adapter and empty view before initData's response handler
        // and initUserInfo use them.
        initFilterData();
        initRxBus();
        initView();
        initData(filterList);
        return view;
    }

    /**
     * Rebuilds the four filter groups in the fixed order type, subject, progress, expiry, which
     * initData relies on by index. Both lists are cleared in place rather than reassigned because
     * filterAdapter holds a reference to list.
     */
    private void initFilterData() {
        filterList.clear();
        list.clear();

        ArrayList<FilterBean.ItemsBean> itemsBeanList1 = new ArrayList<>();//类型
        // The first item of every group carries a null value, so choosing it sends no parameter
        // for that group; the other items carry the value sent to the server.
        itemsBeanList1.add(new FilterBean.ItemsBean("全部", 2, null));
        itemsBeanList1.add(new FilterBean.ItemsBean("视频课程", 1, "1"));
        itemsBeanList1.add(new FilterBean.ItemsBean("直播课程", 1, "2"));
        filterList.add(new FilterBean("类型", 1, itemsBeanList1, 0));

        ArrayList<FilterBean.ItemsBean> itemsBeanList2 = new ArrayList<>();//科目
        itemsBeanList2.add(new FilterBean.ItemsBean("全部", 2, null));
        itemsBeanList2.add(new FilterBean.ItemsBean("提前面试", 1, "7"));
        itemsBeanList2.add(new FilterBean.ItemsBean("英语", 1, "1"));
        itemsBeanList2.add(new FilterBean.ItemsBean("数学", 1, "2"));
        itemsBeanList2.add(new FilterBean.ItemsBean("逻辑", 1, "4"));
        itemsBeanList2.add(new FilterBean.ItemsBean("写作", 1, "3"));
        filterList.add(new FilterBean("科目", 1, itemsBeanList2, 0));

        ArrayList<FilterBean.ItemsBean> itemsBeanList3 = new ArrayList<>();//学习进度
        itemsBeanList3.add(new FilterBean.ItemsBean("全部", 2, null));
        itemsBeanList3.add(new FilterBean.ItemsBean("未开始学习", 1, "1"));
        itemsBeanList3.add(new FilterBean.ItemsBean("已开始学习", 1, "2"));
        filterList.add(new FilterBean("学习进度", 1, itemsBeanList3, 0));

        ArrayList<FilterBean.ItemsBean> itemsBeanList4 = new ArrayList<>();//过期状态
        itemsBeanList4.add(new FilterBean.ItemsBean("全部", 2, null));
        itemsBeanList4.add(new FilterBean.ItemsBean("已过期", 1, "1"));
        itemsBeanList4.add(new FilterBean.ItemsBean("未过期", 1, "2"));
        filterList.add(new FilterBean("过期状态", 1, itemsBeanList4, 0));

        try {
            // The working copy starts as an independent deep copy, so the two lists share no
            // FilterBean objects. If serialization fails, the exception is only printed and list
            // stays empty.
            list.addAll(deepCopy(filterList));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept so onDestroyView can end the subscription; onCreateView creates a new one each time the
     * view is built.
     */
    private Disposable loginDisposable;

    private void initRxBus() {
        // On every login or logout event, resets paging, sort key and all filter parameters,
        // rebuilds the filter groups, greys the filter label and reloads page 1. It then refreshes
        // the header: from the server after a login, or from the stored User after a logout.
        loginDisposable = RxBus.getDefault().toObservable(LoginStateEvent.class).doOnNext(loginStateEvent -> {
            //Rxbus,监听登录和退出
            //退出登录，刷新列表，清空筛选条件
            page = 1;
            kctype = null;
            cagegory = null;
            subject = null;
            studyRate = null;
            expire = null;
            orderby = "study";
            // Rebuilding creates fresh FilterBean instances, so the selection state returns to
            // what the constructors set, as on first load, before initData reads it.
            initFilterData();
            tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.color_99));
            initData(filterList);
            // When logged in, getRankAndTimeData calls initUserInfo itself once the server
            // answers.
            if (loginStateEvent.isLogin()) {
                loginState = 1;
                getRankAndTimeData();
            } else {
                loginState = 0;
                initUserInfo();
            }

        }).subscribe();
    }

    private void initView() {
        // Empty-state view for the course list; initUserInfo sets its text and whether it reacts
        // to clicks, depending on login state.
        View emptyData = LayoutInflater.from(context).inflate(R.layout.recycleview_custom_empey_view, null);
        tvEmpty = (TextView) emptyData.findViewById(R.id.tv_empty);
        // The cast requires the host activity to be MainActivity. The click moves its viewPager to
        // item 1, and only works while initUserInfo has enabled the view for a logged-in user.
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录，进入课程界面_main
                ((MainActivity) getActivity()).viewPager.setCurrentItem(1);
            }
        });
        // Must run after tvEmpty is assigned above, because initUserInfo sets its text and enabled
        // state.
        initUserInfo();
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.black);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second, then reloads page 1. The spinner keeps showing until the
                // page-1 response arrives in initData and stops it.
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initData(filterList);
                    }
                }, 1000);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        recycleview.addItemDecoration(new BaseItemDecoration(context, LinearLayoutManager.VERTICAL, 4, ContextCompat.getColor(context, R.color.color_de)));
        recycleview.setNestedScrollingEnabled(false);
        // The adapter starts with myCourseList. initData then replaces or extends its rows through
        // setNewData and addData, and keeps myCourseList filled with the same items.
        recycleviewAdapter = new HomeStudyCenterFragmentRecycleviewAdapter(R.layout.item_fragment_home_study_center_recycleview, myCourseList, context);
        // Looks up the clicked course in myCourseList by adapter position, so that list must hold
        // the items in the same order as the adapter's rows.
        recycleviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                HashMap<String, String> map = new HashMap<>();
                map.put("课程名称", myCourseList.get(position).getVideo_title());
                MobclickAgent.onEvent(context, "mystudy_enter_course", map);
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("课程名称", myCourseList.get(position).getVideo_title());
                    SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_enter_course", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // kctype "1" opens the detail screen as type 1 and passes image, title, and the
                // course id as both vid and kid. Any other kctype opens the same screen as type 5
                // with only vid.
                if ("1".equals(myCourseList.get(position).getKctype())) {
                    //视频课程
                    Intent intent = new Intent(context, CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid", myCourseList.get(position).getId());
                    intent.putExtra("imageurl", myCourseList.get(position).getImgurl());
                    intent.putExtra("video_title", myCourseList.get(position).getVideo_title());
                    intent.putExtra("kid", myCourseList.get(position).getId());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    //直播课程
                    //直播课程详情
                    Intent intent =new Intent(getActivity(),CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid",myCourseList.get(position).getId());
                    intent.putExtra("type",5);
                    startActivity(intent);
                }
            }
        });
        // The empty view appears whenever the adapter has no rows, for example after a page-1
        // response with no data.
        recycleviewAdapter.setEmptyView(emptyData);
        recycleviewAdapter.setEnableLoadMore(true);
        recycleviewAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // Scrolling the list to its end calls onLoadMoreRequested on this fragment.
        recycleviewAdapter.setOnLoadMoreListener(this, recycleview);
        recycleview.setAdapter(recycleviewAdapter);
        // Popups and animations are built before initTimer, because the first swap message uses
        // the animations once the looper handles it.
        initPopupWindow();
        initAnimation();
        initTimer();
    }

    private void initAnimation() {
        // The two labels share these animation objects, and each swap starts one on each label.
        goneAnimation = AnimationUtils.loadAnimation(context, R.anim.fragment_home_study_center_studytimeandrank_gone);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.fragment_home_study_center_studytimeandrank_show);
    }

    /**
     * Builds the sort popup and the filter popup. Both fill the width, open below
     * rlCoursePopuwindow, are not focusable, ignore outside touches, and close when their own
     * backdrop view is tapped.
     */
    private void initPopupWindow() {
        /* =============================================  sort popupwindow ===============================================*/
        View popupView = LayoutInflater.from(context).inflate(R.layout.fragment_home_study_center_sort_popupwindow_sort, null);
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Overrides dismiss to grey the sort label and arrow again. Overrides showAsDropDown to
        // position the popup itself, highlight the label and set which sort options can be chosen.
        sortPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            public void dismiss() {
                super.dismiss();
                tvCourseSort.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                courseSortArrow.setImageResource(R.mipmap.fragment_home_study_center_downarrow);
            }

            @Override
            public void showAsDropDown(View anchor, int xoff, int yoff) {
                // On API N and above, the popup is placed with showAtLocation just below the
                // anchor instead of through showAsDropDown: y equals the anchor's window top plus
                // its height plus yoff.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int[] location = new int[2];
                    anchor.getLocationInWindow(location);
                    // Only on N_MR1 is the height also cut to the rest of the screen. For example,
                    // a 1920 px screen, anchor top 400, anchor height 100 and yoff -2 give a
                    // height of 1422 px, shown at y 498.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        WindowManager wm = (WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                        int screenHeight = wm.getDefaultDisplay().getHeight();
                        setHeight(screenHeight - location[1] - anchor.getHeight() - yoff);
                    }
                    showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
                } else {
                    super.showAsDropDown(anchor, xoff, yoff);
                }

                tvCourseSort.setTextColor(ContextCompat.getColor(context, R.color.theme));
                courseSortArrow.setImageResource(R.mipmap.fragment_home_study_center_downarrow_up);
                // Study ordering can be chosen only with no type filter or kctype "1". For kctype
                // "2" only the purchase ordering stays available, matching what the filter confirm
                // button forces.
                if (kctype == null || "1".equals(kctype)) {
                    rbtnStudy.setEnabled(true);
                } else {
                    rbtnStudy.setEnabled(false);
                }

                MobclickAgent.onEvent(getActivity(), "mystudy_open_sort");
                SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_open_sort");
            }
        };
        sortPopupWindow.setContentView(popupView);
        // Not focusable and not closed by outside touches; it closes only through the backdrop, a
        // radio button, or the sort and filter toggles.
        sortPopupWindow.setFocusable(false);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setOutsideTouchable(false);
        //popupWindrow 的内容
        popupWindrowRadiogroup = (RadioGroup) popupView.findViewById(R.id.rg_sort);
        rbtnStudy = (RadioButton) popupView.findViewById(R.id.rbtn_lately_study);
        rbtnBuy = (RadioButton) popupView.findViewById(R.id.rbtn_lately_buy);
        // Clicking either button only closes the popup. The reload comes from the group's change
        // listener, which fires only when the checked button really changes, so tapping the
        // already-checked button just closes.
        rbtnStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (rbtnStudy.isChecked()) {
                    return;
                }
            }
        });
        rbtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (rbtnBuy.isChecked()) {
                    return;
                }
            }
        });
        popupWindrowRadiogroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Each branch starts over at page 1 with the new orderby, shows the refresh spinner,
        // updates the label, closes the popup and records an analytics event with the chosen
        // ordering.
        popupWindrowRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_lately_study://最近学习
                        page = 1;
                        orderby = "study";
                        swipeRefreshLayout.setRefreshing(true);
                        // When isSure is true, the change came from the filter confirm button,
                        // which sends its own request, so none is sent here.
                        if (!isSure) {
                            initData(filterList);
                        }
                        tvCourseSort.setText("最近学习");
                        sortPopupWindow.dismiss();
                        //=== 友盟统计 ===
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("排序条件", "按最近学习");
                        MobclickAgent.onEvent(context, "mystudy_select_sort", map1);
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("排序条件", "按最近学习");
                            SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_select_sort", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case R.id.rbtn_lately_buy://最近购买
                        page = 1;
                        orderby = "purchase";
                        swipeRefreshLayout.setRefreshing(true);
                        if (!isSure) {
                            initData(filterList);
                        }
                        tvCourseSort.setText("最近购买");
                        sortPopupWindow.dismiss();
                        //=== 友盟统计 ===
                        HashMap<String, String> map = new HashMap<>();
                        map.put("排序条件", "按最近购买");
                        MobclickAgent.onEvent(context, "mystudy_select_sort", map);
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("排序条件", "按最近购买");
                            SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_select_sort", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Cleared after every change, so the next change made by the user does reload.
                isSure = false;
            }
        });

        /* =============================================  screen popupwindow ===============================================*/
        View screenPopupView = LayoutInflater.from(context).inflate(R.layout.fragment_home_study_center_popupwindow_filter, null);
        // Tapping the backdrop closes without confirming; the pending choices in list are dropped
        // the next time the popup opens.
        screenPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
            }
        });
        // Cancel only closes and records an event. Because list is re-copied from filterList on
        // the next opening, cancelled choices never take effect.
        screenPopupView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
                //友盟统计
                MobclickAgent.onEvent(getActivity(), "mystudy_filter_cancel");
                SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_filter_cancel");
            }
        });

        screenPopupView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before the setChecked calls below, so the sort listener they may fire does
                // not send a second request.
                isSure = true;
                page = 1;
                swipeRefreshLayout.setRefreshing(true);
                //确认更改时，深拷贝list赋值到filterList
                filterList.clear();
                try {
                    // Confirming promotes the working copy: filterList is refilled, in place, with
                    // a fresh deep copy of list, so later popup edits cannot leak into it.
                    filterList.addAll(deepCopy(list));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                // initData stores the new kctype and the other fields, so the colour check and
                // sort adjustment below see the confirmed filter.
                initData(filterList);
                // The label keeps the highlight colour only while at least one of the five
                // parameters is non-null.
                if (kctype == null && cagegory == null && subject == null && studyRate == null && expire == null) {
                    tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                } else {
                    tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.theme));
                }

                // Keeps the sort in line with the type filter. No type or kctype "1" selects study
                // ordering and enables it. kctype "2" checks the purchase ordering and disables
                // study ordering.
                if (kctype == null) {
                    tvCourseSort.setText("最近学习");
                    rbtnStudy.setChecked(true);//修改选择排序
                    rbtnStudy.setEnabled(true);
                } else if ("1".equals(kctype)) {
                    tvCourseSort.setText("最近学习");
                    rbtnStudy.setChecked(true);//修改选择排序
                    rbtnStudy.setEnabled(true);
                } else if ("2".equals(kctype)) {
                    tvCourseSort.setText("最近购买");
                    rbtnBuy.setChecked(true);
                    rbtnStudy.setEnabled(false);
                }
                // Reset here as well, because setChecked on a button that is already checked fires
                // no change callback and would leave isSure set.
                isSure = false;
                screenPopupWindow.dismiss();
            }
        });
        // Positions the popup the same way as the sort popup. On each opening it also restores the
        // working copy from the confirmed filters. Its dismiss override picks the label style from
        // the confirmed parameters.
        screenPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            public void showAsDropDown(View anchor, int xoff, int yoff) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int[] location = new int[2];
                    anchor.getLocationInWindow(location);
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        WindowManager wm = (WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                        int screenHeight = wm.getDefaultDisplay().getHeight();
                        setHeight(screenHeight - location[1] - anchor.getHeight() - yoff);
                    }
                    showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
                } else {
                    super.showAsDropDown(anchor, xoff, yoff);
                }
                // Highlights the label and turns the arrow up while the popup is open.
                tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.theme));
                coursefilterArrow.setImageResource(R.mipmap.fragment_home_study_center_downarrow_up);
                //在弹出popupwindow时候深拷贝赋值filterlist到list, 让界面恢复确认时候的数据
                list.clear();
                try {
                    // Each opening re-copies the confirmed filters into list, dropping choices
                    // from a cancelled or backdrop-closed session. filterAdapter is then told to
                    // redraw from list.
                    list.addAll(deepCopy(filterList));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                filterAdapter.notifyDataSetChanged();
                //=== 友盟统计 ===
                MobclickAgent.onEvent(getActivity(), "mystudy_open_filter");
                SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_open_filter");
            }

            @Override
            public void dismiss() {
                super.dismiss();
                // The same test as the confirm button: the active colour and arrow appear whenever
                // any confirmed parameter is non-null, and grey with the plain arrow otherwise.
                if (kctype == null && cagegory == null && subject == null && studyRate == null && expire == null) {
                    tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                    coursefilterArrow.setImageResource(R.mipmap.fragment_home_study_center_downarrow);
                } else {
                    tvCoursefilter.setTextColor(ContextCompat.getColor(context, R.color.theme));
                    coursefilterArrow.setImageResource(R.mipmap.fragment_home_study_center_downarrow_select);
                }
            }
        };
        screenPopupWindow.setContentView(screenPopupView);
        screenPopupWindow.setFocusable(false);
        screenPopupWindow.setTouchable(true);
        screenPopupWindow.setOutsideTouchable(false);
        //设置recycleview
        RecyclerView filterRecycleview = (RecyclerView) screenPopupView.findViewById(R.id.recycleview_feliter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        filterRecycleview.setLayoutManager(layoutManager);
        // The adapter is bound to the list instance itself, which is why list is only ever cleared
        // and refilled, never reassigned.
        filterAdapter = new FilterAdapter(R.layout.item_filter, list, context);
        filterRecycleview.setAdapter(filterAdapter);
    }

    /**
     * Turns the four filter groups into request parameters, stores them in the fields, and
     * requests page page with ten items using the current orderby. Group 0 always adds the value
     * of its selected item; groups 1 to 3 add a value only when their getSelect() is not 0.
     */
    private void initData(ArrayList<FilterBean> list) {
        // These local names shadow the fields. The fields are assigned only after all four groups
        // have been read.
        String kctype = list.get(0).getItems().get(list.get(0).getSelect_which()).getValue();
        String cagegory = null;
        String subject = null;
        // In the subject group, index 1 is sent as cagegory and any other selected index as
        // subject. For example, select_which 1 sends "7" as cagegory with subject null, while
        // select_which 3 sends "2" as subject with cagegory null.
        if (list.get(1).getSelect() == 0) {

        } else {
            if (list.get(1).getSelect_which() == 1) {
                cagegory = list.get(1).getItems().get(list.get(1).getSelect_which()).getValue();
            } else {
                subject = list.get(1).getItems().get(list.get(1).getSelect_which()).getValue();
            }
        }

        String studyrate = null;
        if (list.get(2).getSelect() == 0) {

        } else {
            studyrate = list.get(2).getItems().get(list.get(2).getSelect_which()).getValue();
        }

        String expire = null;
        if (list.get(3).getSelect() == 0) {

        } else {
            expire = list.get(3).getItems().get(list.get(3).getSelect_which()).getValue();
        }

        this.kctype = kctype;
        this.cagegory = cagegory;
        this.subject = subject;
        this.studyRate = studyrate;
        this.expire = expire;

        // Read from the stored User on every call, so a request made after logout or login uses
        // whatever uid is stored at that moment.
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService().getStudyCenter(uid, page, 10, orderby, kctype, cagegory, subject, studyrate, expire)
                .flatMap(jsonObject -> {
                    // flag 1 and flag -1 both count as a normal response and are parsed into
                    // MyCourseBean. Any other flag becomes an error carrying the server's msg,
                    // which the empty error consumer ignores.
                    int flag = jsonObject.get("flag").getAsInt();
                    if (flag == 1 || flag == -1) {
                        Gson gson = new Gson();
                        MyCourseBean myCourseBean = gson.fromJson(jsonObject, MyCourseBean.class);
                        return Observable.just(myCourseBean);
                    } else {
                        final String msg = jsonObject.get("msg").getAsString();
                        return Observable.error(new RuntimeException(msg));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                })
                .subscribe(myCourseBean -> {
                    // Page 1 empties myCourseList, replaces the adapter's rows and stops the
                    // refresh spinner. Later pages append to the adapter and close the load-more
                    // footer.
                    if (page == 1) {
                        myCourseList.clear();
                        recycleviewAdapter.setNewData(myCourseBean.getData());
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        recycleviewAdapter.addData(myCourseBean.getData());
                        recycleviewAdapter.loadMoreComplete();
                    }
                    // Null or empty data adds nothing to myCourseList, but the counters below are
                    // still updated.
                    if (myCourseBean.getData() == null || myCourseBean.getData().size() == 0) {

                    } else {
                        myCourseList.addAll(myCourseBean.getData());
                    }
                    // Advances after every successful response, even an empty one, so page names
                    // the next page to fetch. A failed request leaves it unchanged, and the next
                    // attempt asks for the same page.
                    page++;
                    // Example: with a server total of 23, pages of 10, 10 and 3 bring currentCount
                    // to 23, so the next load-more shows the end marker instead of requesting page
                    // 4.
                    totalCount = myCourseBean.getTotal_count();
                    currentCount = myCourseList.size();
                }, throwable -> {
                });
    }

    /**
     * Renders the header and empty view from the User stored in SharedPreferenceUtil. Having no
     * user, or a uid of 0 or below, counts as logged out. The method also sets loginState for the
     * click handlers.
     */
    private void initUserInfo() {
        User user = SharedPreferenceUtil.getInstance().getUser();
        // Logged out: default avatar and sign-in text, blank rank and time labels, sort and filter
        // bar and day count hidden, and the empty view made unclickable.
        if (user == null || user.getUid() <= 0) {
            loginState = 0;
            //头像
            imHeader.setImageResource(R.mipmap.head);
            tvNickname.setText("登录/注册");
            tvRanking.setText("");
            tvStudyTime.setText("");
            llCourseSortFilter.setVisibility(View.GONE);
            tvEmpty.setText("登录后多设备可同步学习进度");
            tvEmpty.setEnabled(false);
            tvStartDay.setVisibility(View.GONE);
        } else {
            // Logged in: avatar, name, day count and the sort and filter bar are shown, and the
            // empty view becomes clickable to open the course tab.
            loginState = 1;
            //加载用户头像
            ImageLoader.load(context, user.getHeadimg(), imHeader);
            //用户名
            tvNickname.setText(user.getUname());
            llCourseSortFilter.setVisibility(View.VISIBLE);
            tvStartDay.setVisibility(View.VISIBLE);
            tvStartDay.setText("在都学奋斗了"+user.getDay_number()+"天");
            SpannableString spannableStringEmpty = new SpannableString("还没有购买课程\n去购买");
            ForegroundColorSpan colorSpanEmpty = new ForegroundColorSpan(Color.parseColor("#1cb877"));
            RelativeSizeSpan sizeSpanEmpty = new RelativeSizeSpan(0.8f);
            // Offsets 7 to 11 cover the line break and the three characters after it, which get
            // the green colour and 0.8 size.
            spannableStringEmpty.setSpan(colorSpanEmpty, 7, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringEmpty.setSpan(sizeSpanEmpty, 7, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvEmpty.setText(spannableStringEmpty);
            tvEmpty.setEnabled(true);

            // The rank digits get double size and the orange colour. For example, rank 12 gives a
            // 14-character text whose spans cover offsets 0 to 2.
            SpannableString spannableStringRank = new SpannableString(user.getRank()+"位\n当前排名");
            ForegroundColorSpan colorSpanRank = new ForegroundColorSpan(Color.parseColor("#eeb03d"));
            RelativeSizeSpan sizeSpanRank = new RelativeSizeSpan(2.0f);
            spannableStringRank.setSpan(sizeSpanRank, 0, Integer.toString(user.getRank()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringRank.setSpan(colorSpanRank, 0, Integer.toString(user.getRank()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvRanking.setText(spannableStringRank);

            // study_time is in seconds. For example, 5430 gives hours 1 and minutes (5430 - 3600)
            // / 60 = 30, shown as "1h30m" before the line break.
            int hours = user.getStudy_time() / 3600;
            int minutes =(user.getStudy_time()- hours * 3600)/60;
            if (hours != 0){
                SpannableString spannableStringTime = new SpannableString(hours+"h"+minutes+"m\n2018年学习时间");
                ForegroundColorSpan colorSpanTime = new ForegroundColorSpan(Color.parseColor("#eeb03d"));
                RelativeSizeSpan sizeSpanTime = new RelativeSizeSpan(2.0f);
                ForegroundColorSpan colorSpanTime2 = new ForegroundColorSpan(Color.parseColor("#eeb03d"));
                RelativeSizeSpan sizeSpanTime2 = new RelativeSizeSpan(2.0f);
                // The hour digits span 0 to the hour length, and the minute digits start one
                // character later, after the "h". For 1h30m that is spans 0 to 1 and 2 to 4, each
                // enlarged and coloured.
                spannableStringTime.setSpan(sizeSpanTime, 0, Integer.toString(hours).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringTime.setSpan(colorSpanTime2, Integer.toString(hours).length()+1, Integer.toString(hours).length()+Integer.toString(minutes).length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringTime.setSpan(colorSpanTime, 0, Integer.toString(hours).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringTime.setSpan(sizeSpanTime2, Integer.toString(hours).length()+1, Integer.toString(hours).length()+Integer.toString(minutes).length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvStudyTime.setText(spannableStringTime);
            }else {
                // With under an hour only minutes are shown. For example, 300 seconds gives "5m"
                // with span 0 to 1, and 59 seconds gives "0m".
                SpannableString spannableStringTime = new SpannableString(minutes+"m\n2018年学习时间");
                ForegroundColorSpan colorSpanTime = new ForegroundColorSpan(Color.parseColor("#eeb03d"));
                RelativeSizeSpan sizeSpanTime = new RelativeSizeSpan(2.0f);
                spannableStringTime.setSpan(sizeSpanTime, 0, Integer.toString(minutes).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringTime.setSpan(colorSpanTime, 0, Integer.toString(minutes).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvStudyTime.setText(spannableStringTime);
            }

        }
    }

    /**
     * Sends the first swap message at once. handleMessage then re-posts it every 3000 ms.
     */
    private void initTimer() {
        handler.sendEmptyMessage(UPDATE_STUDY_RANK_TIME);
    }

    /**
     * Header and list-bar clicks. Profile, collection, download and book screens need loginState 1
     * and otherwise open the login screen; ranking and study time open without that check.
     */
    @OnClick({R.id.img_header, R.id.tv_ranking, R.id.tv_study_time, R.id.ll_nickname, R.id.tv_my_collection, R.id.tv_my_download, R.id.tv_my_book, R.id.rl_course_sort, R.id.rl_course_filter})
    public void onclickListener(View view) {
        switch (view.getId()) {
            case R.id.img_header://点击头像
              // A logged-in click opens the profile screen with request code 100. Otherwise it
              // opens the login screen.
              if (loginState==1){
                  //跳转到个人中心
                  Intent toPersonInfoActivity=new Intent(getActivity(),PersonInfoActivity.class);
                  startActivityForResult(toPersonInfoActivity,100);
              }else {
                  //跳转到登录中心
                  Intent intent =new Intent(getActivity(),LoginActivity.class);
                  startActivity(intent);
              }
                break;
            // The ranking and study-time screens open whatever loginState is, after an analytics
            // event.
            case R.id.tv_ranking://点击排名
                //友盟统计
                MobclickAgent.onEvent(getActivity(), "mystudy_ranking");
                SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_ranking");
                Intent toRank =new Intent(context,MyLearnRankActivity.class);
               startActivity(toRank);

                break;
            case R.id.tv_study_time://点击学习时长
                //友盟统计
                MobclickAgent.onEvent(getActivity(), "mystudy_studytime");
                SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_studytime");
                Intent imageAdapterWebview = new Intent(context, LearningProcessActivity.class);
                startActivity(imageAdapterWebview);
                break;
            case R.id.ll_nickname://点击昵称
              if (loginState==1){
                  //跳转到个人中心
                  Intent toPersonInfoActivity=new Intent(getActivity(),PersonInfoActivity.class);
                 startActivityForResult(toPersonInfoActivity,100);
              }else {
                  //跳转到登录中心
                  Intent intent =new Intent(getActivity(),LoginActivity.class);
                  startActivity(intent);
              }
                break;
            case R.id.tv_my_collection://点击我的收藏
                //友盟统计
                MobclickAgent.onEvent(getActivity(), "mystudy_mycollection");
                SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_mycollection");
                // Each of these three records its analytics event before the login check, so the
                // event is sent even when the login screen opens instead.
                if (loginState == 1) {
                    Intent myCollectionsActivity = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(myCollectionsActivity);
                } else {
                    //跳转到登录中心
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_my_download://点击我的下载
                //友盟统计
                MobclickAgent.onEvent(getActivity(), "mystudy_mydownload");
                SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_mydownload");
                if (loginState == 1) {
                    Intent downloadActivity = new Intent(getActivity(), DownloadManageActivity.class);
                    startActivity(downloadActivity);
                } else {
                    //跳转到登录中心
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_my_book://点击我的书籍
                //友盟统计
                MobclickAgent.onEvent(getActivity(), "mystudy_mybook");
                SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_mybook");

                if (loginState == 1) {
                    Intent buyBooks = new Intent(getActivity(), BuyBooksAndCoursesActivity.class);
                    startActivity(buyBooks);
                } else {
                    //跳转到登录中心
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            // Toggles the sort popup and always closes the filter popup, so these handlers never
            // leave both open. Both anchor on rlCoursePopuwindow with offsets -1 and -2.
            case R.id.rl_course_sort://排序
                if (sortPopupWindow.isShowing()) {
                    sortPopupWindow.dismiss();
                } else {
                    sortPopupWindow.showAsDropDown(rlCoursePopuwindow, -1, -2);
                }
                if (screenPopupWindow.isShowing()) {
                    screenPopupWindow.dismiss();
                }
                break;
            // Mirror of the sort case: toggles the filter popup and closes the sort popup.
            case R.id.rl_course_filter://筛选
                if (screenPopupWindow.isShowing()) {
                    screenPopupWindow.dismiss();
                } else {
                    screenPopupWindow.showAsDropDown(rlCoursePopuwindow, -1, -2);
                }
                if (sortPopupWindow.isShowing()) {
                    sortPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Fetches fresh profile data for the stored uid. If flag is 1, the data is merged into the
     * stored User, saved, and the header is redrawn. Any other flag becomes an error that the
     * empty consumer ignores, and the header stays as last rendered.
     */
    private void getRankAndTimeData() {
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // No request is made when no positive uid is stored, for example after a logout.
        if (uid > 0) {
            RetrofitSingleton.getInstance().getsApiService().getUserInfo("" + uid)
                    .flatMap(userInfo -> {

                        if (userInfo.getFlag() != 1) {
                            return Observable.error(new RuntimeException(userInfo.getMsg()));
                        } else {
                            return Observable.just(userInfo);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                    })
                    .subscribe(userInfo -> {
                        // Updates the existing stored User field by field, so fields the response
                        // does not carry keep their stored values.
                        User user = SharedPreferenceUtil.getInstance().getUser();
                        user.setUname(userInfo.getData().getUser().getUname());
                        user.setHeadimg(userInfo.getData().getUser().getHeadimg());
                        user.setEmail(userInfo.getData().getUser().getEmail());
                        // uid and study_time arrive as strings and are parsed to int here.
                        // initUserInfo later splits study_time into hours and minutes.
                        user.setUid(Integer.parseInt(userInfo.getData().getUser().getUid()));
                        user.setPhone(userInfo.getData().getUser().getPhone());
                        user.setRank(userInfo.getData().getUser().getRank());
                        user.setStudy_time(Integer.parseInt(userInfo.getData().getUser().getStudy_time()));
                        user.setDay_number(userInfo.getData().getUser().getDay_number());
                        // Saved before initUserInfo runs, because initUserInfo reads the User back
                        // from SharedPreferenceUtil rather than using this object.
                        SharedPreferenceUtil.getInstance().setUser(user);

                        //刷新用户信息
                        initUserInfo();
                    }, throwable -> {
                    });
        }
    }

    /**
     * Marks page start and end for analytics when the fragment is shown or hidden without leaving
     * the resumed state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {

            JAnalyticsInterface.onPageStart(getContext(),"我的课程");
        } else {
            JAnalyticsInterface.onPageEnd(getContext(),"我的课程");
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Draws the stored user at once through initUserInfo, and asks the server for fresh rank and
     * time, which redraw the header when they arrive.
     */
    @Override
    public void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(getContext(),"我的课程");
        getRankAndTimeData();
        initUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every pending message ends the three-second swap loop, which would otherwise
        // keep touching this layout's labels after the view is gone.
        handler.removeCallbacksAndMessages(null);
        // onCreateView subscribes again when a new view is built, so each view has its own login
        // subscription.
        loginDisposable.dispose();
    }

    /**
     * Called by the adapter when the list reaches its end. After a one-second delay it either
     * fetches the next page or marks the list as fully loaded.
     */
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays disabled until the delayed check below runs, so a pull cannot
        // reset page to 1 in between.
        swipeRefreshLayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Compares the counters set by the last successful response; loadMoreEnd(false)
                // shows the end footer instead of sending a request.
                if (currentCount >= totalCount) {
                    recycleviewAdapter.loadMoreEnd(false);
                } else {
                    initData(filterList);
                }
                swipeRefreshLayout.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * 深拷贝
     *
     * @param src 源数据
     * @param <T> 泛型
     * @return 深拷贝后的数据
     * @throws IOException            序列化读写IO异常
     * @throws ClassNotFoundException 序列化class异常
     */
    public static <T> ArrayList<T> deepCopy(ArrayList<T> src) throws IOException, ClassNotFoundException {
        // The copy is made by writing the whole list with Java serialization and reading it back,
        // so the result shares no objects with src.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        // Every element, and everything it refers to, must be Serializable; otherwise writeObject
        // throws NotSerializableException, which is an IOException.
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);

        // readObject returns Object. The cast is unchecked but holds because the bytes were
        // written from an ArrayList a moment earlier.
        @SuppressWarnings("unchecked")
        ArrayList<T> dest = (ArrayList<T>) in.readObject();
        return dest;
    }
}
