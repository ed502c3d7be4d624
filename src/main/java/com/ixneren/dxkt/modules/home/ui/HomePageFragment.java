/*
 * Builds and drives the app's home screen: a looping banner ViewPager with indicator dots, a
 * rotating one-line headline ticker, a recent-study card, and horizontal or vertical lists for
 * icons, live sessions, articles, packages and classified videos. onCreateView inflates the
 * layout, initView wires each widget and its click handler, and initData starts one network
 * request per section; each request is subscribed on an IO thread and its result is copied into a
 * field list and handed to that section's adapter on the main thread. A single Handler runs the
 * timed work: message 4 advances the headline every 3 seconds, and messages 5 and CHANGE_PERCENT
 * re-fetch the study record. A RunnableTask on the same Handler moves the banner forward every 5
 * seconds. onResume refreshes user-dependent parts, and onDestroy stops both timed loops and
 * unregisters the broadcast receiver.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterFragment;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.home.adapter.ArticleListAdapter;
import com.ixneren.dxkt.modules.home.adapter.ClassificationVideoRecycleviewAdapter;
import com.ixneren.dxkt.modules.home.adapter.GoodPackageAdapter;
import com.ixneren.dxkt.modules.home.adapter.IconAdapter;
import com.ixneren.dxkt.modules.home.adapter.RecentLiveAdapter;
import com.ixneren.dxkt.modules.home.domain.ArticleListBean;
import com.ixneren.dxkt.modules.home.domain.ClassificationVideo;
import com.ixneren.dxkt.modules.home.domain.GoodPackageBean;
import com.ixneren.dxkt.modules.home.domain.IconBean;
import com.ixneren.dxkt.modules.home.domain.RecentLiveBean;
import com.ixneren.dxkt.modules.home.domain.RencentRecordsData;
import com.ixneren.dxkt.modules.home.domain.RollKnowledge;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.ui.SearchCenterActivity;
import com.ixneren.dxkt.modules.studycenter.ui.EntranceExamTimeActivity;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.activity.CaptureActivity;
import com.renraro.version.adapter.HorListViewAdapter;
import com.renraro.version.bean.Advertisement;
import com.renraro.version.bean.ExamNews;
import com.renraro.version.bean.PeroidCourses;
import com.renraro.version.bean.RecentRecord;
import com.renraro.version.bean.RecommandCourseBean;
import com.renraro.version.view.PercentLemon;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab fragment kept as a process-wide single instance through getInstance and deleteInstance;
 * clicks either open another screen or switch tabs in MainActivity.
 */
public class HomePageFragment extends BaseFragment {
    public static final String TAG = HomePageFragment.class.getSimpleName();
    /**
     * Serves two roles: the Handler message code that re-fetches the study record, and the request
     * code used when opening the exam countdown screen.
     */
    private static final int CHANGE_PERCENT = 100;
    /**
     * Shared instance returned by getInstance; it stays until deleteInstance clears it.
     */
    private static HomePageFragment homePageFragment;
    /**
     * Index in zhiShiKuList of the headline now on screen, set by the handler just before the text
     * changes so a tap on the ticker opens the shown item, not the next one.
     */
    public int firstcount;
    public String choose;
    public int secondcount;
    @BindView(R.id.ib_toolbar_scan)
    ImageView imageviewScan;
    @BindView(R.id.tv_studycenter_more)
    TextView tvStudycenterMore;
    @BindView(R.id.bt_studycenter)
    TextView tvStudycenter;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.study_center)
    LinearLayout studyCenter;
    @BindView(R.id.ll_recent_live)
    LinearLayout llRecentLive;
    @BindView(R.id.tv_more_article_list)
    TextView tvMoreArticle;
    @BindView(R.id.tv_more_package)
    TextView tvMorePackage;
    Unbinder unbinder;
    private TextView mTvLeftDeadLine, mTvPeriodName, mTvDeadline;
    private View contentView;
    private ImageView mIvMokao;
    private LinearLayout mElCourse;
    private RelativeLayout ll_login;
    private TextView mVideoTitle, mJieTitle, mDuration, mJieNum;
    private PercentLemon mPercentLemo;
    private EditText mSearchText;
    private WindowManager mWindowManager;
    private OnTabListener mOnTabListener;
    private ViewPager mViewpager;
    private HorListViewAdapter mExpandAdapter;
    private RelativeLayout mRelativeLayout;
    private RecentRecord mRecentRecords;
    private String new_message;
    private TextView tv_paper;
    private List<Advertisement.DataBean> imgList = new ArrayList<Advertisement.DataBean>();
    private ArrayList<RecommandCourseBean> courseList = new ArrayList<RecommandCourseBean>();
    private ArrayList<View> pointList = new ArrayList<View>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private CircleImageView defaultuser;
    private ArrayList<ExamNews> newsList = new ArrayList<ExamNews>();
    private ArrayList<RollKnowledge.DataBean> zhiShiKuList = new ArrayList();
    private ImageView iv_headline;
    private TextSwitcher tv_headline1;
    private ArrayList<PeroidCourses> mPeroidCourses = new ArrayList<PeroidCourses>();
    /**
     * Index of the next headline to show; the handler wraps it to 0 once it reaches the list size.
     */
    private int newsCount = 0;
    private SharedPreferences preferences;
    private LinearLayout ll_choose, ll_person;
    private RecyclerView recyclerView;
    private ClassificationVideoRecycleviewAdapter classifyVideoAdapter;
    private RencentRecordsData rencentRecords;
    private int peroidId;
    private static final int NO_PEROID_DATA = 203;
    private static final int PEROID_DATA = 200;
    private TextView tv_choose;
    /**
     * Application context, used for the receiver and tracker calls so they do not depend on the
     * hosting activity being attached.
     */
    private Context mContext = MyApplication.getContext();
    private PagerAdapter mPagerAdapter;
    private List<Long> peroidTime;
    private Long currentTime = System.currentTimeMillis() / 1000;
    /**
     * Time in milliseconds of the first network banner request; getAdvertisement compares against
     * it to decide between cache and network.
     */
    private Long timeStamp;
    private String examTime;
    /**
     * Request code for the QR scanner screen.
     */
    private int REQUEST_CODE = 1;
    /**
     * Result code that onActivityResult treats as a scan result carrying "qr_scan_result"; it is
     * compared against resultCode only.
     */
    private int RESULT_OK = 161;
    private Toolbar mmToolbar;
    private LinearLayout ll_textSw;
    private TextView tvTuijian;
    /**
     * Created with no Looper argument, so it runs on the thread that constructs the fragment; it
     * serves the headline rotation and the study record refresh, and RunnableTask posts to it as
     * well.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Headline step. With three headlines the ticker shows index 0, 1, 2, 0, … one
                // every 3000 ms, because each run schedules the next before drawing.
                case 4:
                    // 没有头条时不再轮播，有数据时 getRencentNews 重新开始
                    if (zhiShiKuList.isEmpty()) {
                        break;
                    }
                    handler.sendEmptyMessageDelayed(4, 3000);
                    // Wraps the index when the list has shrunk or the last item was just shown,
                    // for example newsCount 3 with size 3 becomes 0.
                    if (newsCount >= zhiShiKuList.size()) {
                        newsCount = 0;
                    }
                    firstcount = newsCount;
                    tv_headline1.setInAnimation(getActivity(), R.anim.slide_in_bottom);
                    tv_headline1.setOutAnimation(getActivity(), R.anim.slide_out_up);
                    // With a tag the line reads "tag title", and only the tag characters are
                    // coloured in the theme colour; without a tag only the title is shown.
                    if (zhiShiKuList.get(newsCount).getTag_name() != null) {
                        String title = zhiShiKuList.get(newsCount).getTag_name() + " " + zhiShiKuList.get(newsCount).getArticle_title();
                        SpannableString spannableString = new SpannableString(title);
                        // The span covers characters 0 up to the tag length, so a tag "真题" with a
                        // title colours just those two characters and leaves the space and the
                        // title in the default colour.
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.theme)), 0,
                                zhiShiKuList.get(newsCount).getTag_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_headline1.setText(spannableString);
                    } else {
                        tv_headline1.setText(zhiShiKuList.get(newsCount).getArticle_title());
                    }

                    // Advances after drawing, so firstcount holds the shown index and newsCount
                    // holds the next one.
                    newsCount++;
                    break;
                case 5:
                // Both codes re-fetch the study record; CHANGE_PERCENT comes from the broadcast
                // receiver registered in onCreate.
                case CHANGE_PERCENT:
                    getRencentRecords();
                    break;
                default:
                    break;
            }
        }
    };
    private RecyclerView rvRecentLive;
    private RecentLiveAdapter recentLiveAdapter;
    private ArrayList<RecentLiveBean.DataBean> recentLiveList = new ArrayList<>();
    private ArrayList<ArticleListBean.DataBean> articlelist = new ArrayList<>();
    private RecyclerView recyclerViewArticle;
    private ArticleListAdapter articleListAdapter;
    private ArrayList<ClassificationVideo.DataBean> classifyVideoList = new ArrayList<>();
    private ArrayList<GoodPackageBean.DataBean> goodPackageList = new ArrayList<>();
    private RecyclerView rvGoodPackage;
    private GoodPackageAdapter goodPackageAdapter;

    private RecyclerView recyclerViewIcon;
    private IconAdapter iconAdapter;
    private ArrayList<IconBean.DataBean> iconList = new ArrayList<>();

    private List<ClassificationVideo.DataBean> list = new ArrayList<>();
    private ClassificationVideo classificationVideo = new ClassificationVideo();

    /**
     * Lazily creates the shared instance on the first call and returns the same object until
     * deleteInstance runs.
     */
    public static HomePageFragment getInstance() {

        if (homePageFragment == null) {
            homePageFragment = new HomePageFragment();
        }
        return homePageFragment;
    }

    /**
     * Drops the shared reference so the next getInstance builds a new fragment.
     */
    public static void deleteInstance() {
        if (homePageFragment != null) {
            homePageFragment = null;
        }
    }

    /**
     * Reports page start when the fragment is shown and page end when it is hidden, so time spent
     * is tracked across tab switches where onResume and onPause do not fire.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            JAnalyticsInterface.onPageStart(getActivity(), "首页");
        } else {
            JAnalyticsInterface.onPageEnd(getActivity(), "首页");
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Needs an attached activity because it reads the window service from getActivity(); the
     * receiver it registers lives until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the pair spans the whole fragment
        // lifetime rather than the view lifetime.
        registerBroadCastReceiver();
        mWindowManager = (WindowManager) (getActivity().getSystemService(Context.WINDOW_SERVICE));
        JAnalyticsInterface.onPageStart(getActivity(), "主页");
    }

    private BroadcastReceiver mReceiver;
    private Disposable loginDisposable;

    /**
     * Any broadcast with action "android.intent.action.CHANGE_PERCENT" leads to a study record
     * re-fetch through the handler, so the recent-study card can update while another screen is in
     * front.
     */
    private void registerBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handler.sendEmptyMessage(CHANGE_PERCENT);
            }
        };
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CHANGE_PERCENT");
        // Registered on the application context, so it must be unregistered on that same context,
        // which onDestroy does.
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * initView must run before initData, because the data callbacks write into the adapters and
     * views that initView creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_home_page, container, false);
        // The Unbinder is released in onDestroyView; the @BindView fields are only valid between
        // these two points.
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        initData();
        return contentView;
    }

    /**
     * Runs on each return to the screen so user-dependent parts follow login, logout and goal
     * changes made elsewhere.
     */
    @Override
    public void onResume() {

        JAnalyticsInterface.onPageStart(getActivity(), "主页");
        super.onResume();
        // The saved goal name is applied to tv_choose only when non-empty, so a missing value
        // keeps whatever text the label already has.
        choose = SharedPreferenceUtil.getInstance().getString("choose", "");
        final User user = SharedPreferenceUtil.getInstance().getUser();
        // A uid above 0 means a logged-in user: the avatar is refreshed and the study record
        // fetched; otherwise the recent-study card is hidden.
        if (user.getUid() > 0) {

            ImageLoader.getInstance().displayImage(user.getHeadimg(), defaultuser);
            getRencentRecords();
        } else {
            studyCenter.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(choose)) {
            tv_choose.setText(choose);
        }
        // Icons are reloaded on every resume because the request carries the current user's uid.
        getToolBoxInfo();

    }

    /**
     * Finds and configures each home section; the adapters created here are bound to the field
     * lists, so the later data callbacks only need to refill those lists and call setNewData.
     */
    public void initView() {
        initToolBar();
        initViewPager();
        initStudyCenter();
        initSearchText();
        initChooseProject();
        initRightlogo();
        ll_textSw = (LinearLayout) contentView.findViewById(R.id.ll_textSw);
        mTvLeftDeadLine = (TextView) contentView.findViewById(R.id.tv_leftdeadline);
        mTvPeriodName = (TextView) contentView.findViewById(R.id.tv_peroid_name);
        mTvDeadline = (TextView) contentView.findViewById(R.id.tv_days);
        mIvMokao = (ImageView) contentView.findViewById(R.id.iv_mainpage_mokao);
        mElCourse = (LinearLayout) contentView.findViewById(R.id.ll_expandCourse);
        tvTuijian = (TextView) contentView.findViewById(R.id.tv_tuijiankecheng);
        ll_login = (RelativeLayout) contentView.findViewById(R.id.item_study_center_login);
        mRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_mainpageTop);
        mViewpager = (ViewPager) contentView.findViewById(R.id.vp_mainpage);

        // Vertical list of classified videos, filled by getClassification.
        recyclerView = (RecyclerView) contentView.findViewById(R.id.home_fragment_page_recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        classifyVideoAdapter = new ClassificationVideoRecycleviewAdapter(R.layout.item_main_class_video_head, classifyVideoList, getActivity());
        recyclerView.setAdapter(classifyVideoAdapter);


        // Horizontal icon strip, filled by getToolBoxInfo on each resume and on refresh.
        recyclerViewIcon = (RecyclerView) contentView.findViewById(R.id.recycleview_icon);
        LinearLayoutManager iconmanager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerViewIcon.setLayoutManager(iconmanager);
        iconAdapter = new IconAdapter(R.layout.item_icon, iconList, getActivity());
        recyclerViewIcon.setAdapter(iconAdapter);
        // Opens the tapped icon's link in the web view with "isAddIndex" set to "no", then logs
        // the icon name to both trackers under the same event key.
        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ImageAdapterWebview.class);
                intent.putExtra("url", iconList.get(position).getLink());
                intent.putExtra("isAddIndex", "no");
                startActivity(intent);
                //添加友盟事件
                //点击home界面的八个图标按键事件
                HashMap<String, String> map = new HashMap<>();
                map.put("name", iconList.get(position).getName());
                MobclickAgent.onEvent(mContext, "home_page_fragment_open_eight_kingkong_event", map);
                //神策数据收集
                try {
                    // A JSONException from put is caught and printed, so a tracking failure never
                    // stops the click that already started the activity.
                    JSONObject jsonObject = new JSONObject();
                    //传入想要添加的属性和属性的值
                    jsonObject.put("name", iconList.get(position).getName());
                    //调用神策track方法
                    SensorsDataAPI.sharedInstance(getActivity()).track("home_page_fragment_open_eight_kingkong_event", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        iv_headline = (ImageView) contentView.findViewById(R.id.iv_headline);
        tv_headline1 = (TextSwitcher) contentView.findViewById(R.id.tv_headline1);
        // Opens the headline that is currently shown, using firstcount from the handler.
        tv_headline1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an index left over after the list was reloaded with fewer items,
                // for example firstcount 4 after a reload to three items.
                if (firstcount >= zhiShiKuList.size()) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("name", zhiShiKuList.get(firstcount).getArticle_title());
                MobclickAgent.onEvent(mContext, "home_page_fragment_open_strategy_event", map);
                try {
                    JSONObject jsonObject = new JSONObject();
                    //传入想要添加的属性和属性的值
                    jsonObject.put("name", zhiShiKuList.get(firstcount).getArticle_title());
                    //调用神策track方法
                    SensorsDataAPI.sharedInstance(getActivity()).track("home_page_fragment_open_strategy_event", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int uid = 0;
                User user = SharedPreferenceUtil.getInstance().getUser();
                if (user.getUid() > 0) {
                    uid = user.getUid();
                }
                // startWebView ignores a null or empty URL, so a headline without a link is logged
                // but opens nothing.
                startWebView(zhiShiKuList.get(firstcount).getUrl());
            }
        });

        // The TextSwitcher asks this factory for the views it swaps between; each is a full-size,
        // 14sp, single-line TextView.
        tv_headline1.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);                          //新建一个有着参数的对象。

                TextView tv = new TextView(getActivity());                                                                           //新建一个TextView

                tv.setLayoutParams(linearParams);                                                                       //把LayoutParams的对象加入到该TextView来。

                tv.setTextSize(14);                                                                                    //设置字体大小
                tv.setTextColor(getResources().getColor(R.color.color_33));
                // One line with an end ellipsis keeps long titles from changing the ticker height
                // during the slide animation.
                tv.setLines(1);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setEllipsize(TextUtils.TruncateAt.END);

                return tv;
            }
        });

        // Horizontal list of recent live sessions; its decoration adds only left and right card
        // margins.
        rvRecentLive = (RecyclerView) contentView.findViewById(R.id.rv_recent_live);
        int liveleftright = (int) getActivity().getResources().getDimension(R.dimen.card_margin_leftright);
        rvRecentLive.addItemDecoration(new RecycleviewItemLiveDecoration(0, liveleftright, 0));
        LinearLayoutManager recentLiveManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        rvRecentLive.setLayoutManager(recentLiveManager);
        rvRecentLive.setFocusable(false);
        recentLiveAdapter = new RecentLiveAdapter(R.layout.item_recent_live, recentLiveList, getActivity());
        rvRecentLive.setAdapter(recentLiveAdapter);
        // Opens the course detail screen for the tapped live session with type 5.
        recentLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid", recentLiveList.get(position).getId());
                intent.putExtra("type", 5);
                getActivity().startActivity(intent);
            }
        });


        recyclerViewArticle = (RecyclerView) contentView.findViewById(R.id.recyclerview_article_list);
        LinearLayoutManager ArticleManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerViewArticle.setLayoutManager(ArticleManager);
        recyclerViewArticle.setFocusable(false);
        articleListAdapter = new ArticleListAdapter(R.layout.item_article_list, articlelist, getActivity());
        recyclerViewArticle.setAdapter(articleListAdapter);
        // Opens the tapped article's URL in the web view without the extra flags used for icons.
        articleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ImageAdapterWebview.class);
                intent.putExtra("url", articlelist.get(position).getUrl());
                startActivity(intent);
            }
        });


        // Horizontal list of course packages; its decoration adds card margins on all sides.
        rvGoodPackage = (RecyclerView) contentView.findViewById(R.id.recycleview_good_package);
        int topbottom = (int) getActivity().getResources().getDimension(R.dimen.card_margin_topbottom);
        int leftright = (int) getActivity().getResources().getDimension(R.dimen.card_margin_leftright);
        rvGoodPackage.addItemDecoration(new RecycleviewItemLiveDecoration(topbottom, leftright, topbottom));
        LinearLayoutManager goodPackageManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        rvGoodPackage.setLayoutManager(goodPackageManager);
        rvGoodPackage.setFocusable(false);
        goodPackageAdapter = new GoodPackageAdapter(R.layout.item_classify_course, goodPackageList, getActivity());
        rvGoodPackage.setAdapter(goodPackageAdapter);
        // Opens the course detail screen for the tapped package with type 2.
        goodPackageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid", goodPackageList.get(position).getId());
                intent.putExtra("type", 2);
                getActivity().startActivity(intent);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme,
                R.color.black);
        // A pull re-runs six of the section requests after a 1000 ms delay; the banner, headline
        // and study record are not refreshed here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Only getLiveRencent stops the spinner, on success or error, so the spinner's end
                // follows that one request and not the other five.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLiveRencent();
                        getToolBoxInfo();
                        getClassification();
                        getArticleData();
                        getGoodPackageData();
                        getCountDownData();
                    }
                }, 1000);

            }
        });

    }

    /**
     * Shows the avatar stored under "heading" right away; onResume later replaces it with the
     * logged-in user's image.
     */
    private void initRightlogo() {
        defaultuser = (CircleImageView) contentView.findViewById(R.id.defaultuser);
        String headImageUrl = SharedPreferenceUtil.getInstance().getString("heading", "");
        String headJpg = SharedPreferenceUtil.getInstance().getString("heading", "");
        ImageLoader.getInstance().displayImage(SharedPreferenceUtil.getInstance().getString("heading", ""), defaultuser);
    }

    /**
     * Binds the goal selector; its label is both sent to the chooser screen and refreshed from
     * preferences in onResume.
     */
    private void initChooseProject() {
        ll_choose = (LinearLayout) contentView.findViewById(R.id.ll_choose);
        ll_person = (LinearLayout) contentView.findViewById(R.id.ll_person);
        tv_choose = (TextView) contentView.findViewById(R.id.tv_choose);
        ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(mContext, "home_page_fragment_select_exam_type_event");
                SensorsDataAPI.sharedInstance(getActivity()).track("home_page_fragment_select_exam_type_event");
                Intent intent = new Intent(getActivity(), ChooseYourTargetActivity.class);
                String choose = tv_choose.getText().toString();
                intent.putExtra("choose", choose);
                intent.putExtra("from_to", "from_homepagefragment");
                // Request code 1 is shared with the scanner and the study screen; onActivityResult
                // tells results apart only by resultCode.
                startActivityForResult(intent, 1);
            }
        });
        ll_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    private void initSearchText() {
        mSearchText = (EditText) contentView.findViewById(R.id.et_search);
        // Not focusable, so a tap never raises the keyboard here and instead reaches the click
        // listener that opens the search screen with a fade.
        mSearchText.setFocusable(false);
        mSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), SearchCenterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });
    }


    /**
     * Caches the recent-study card views that getRencentRecords fills in.
     */
    private void initStudyCenter() {
        mPercentLemo = (PercentLemon) contentView.findViewById(R.id.pl_studycenter);
        mVideoTitle = (TextView) contentView.findViewById(R.id.tv_studycenter_title);
        mJieTitle = (TextView) contentView.findViewById(R.id.tv_studycenter_jietitle);
        mDuration = (TextView) contentView.findViewById(R.id.tv_studycenter_duration);
        mJieNum = (TextView) contentView.findViewById(R.id.tv_studycenter_jienum);

    }

    public void initViewPager() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Loads the toolbar menu from the mainpage menu resource.
     */
    public void initToolBar() {
        mmToolbar = (Toolbar) contentView.findViewById(R.id.toolbar_MainPageFragment);
        mmToolbar.inflateMenu(R.menu.mainpage);
    }

    /**
     * Called once per created view; it subscribes to login events, starts every section request
     * and starts the banner auto-scroll.
     */
    public void initData() {
        // Subscribed first so a login event that arrives while the first requests run still
        // reloads the live list.
        initRxBus();
        getAdvertisement();
        getRencentNews();
        getLiveRencent();
        getArticleData();
        getGoodPackageData();
        getClassification();
        getCountDownData();


        // The indicator dots follow the selected page; since the adapter reports a huge count, the
        // page number is reduced modulo the banner count.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example with 4 banners, page 4001 gives index 1, so the second dot is drawn
                // as the large one and the rest as small.
                int index = position % imgList.size();
                for (int i = 0; i < pointList.size(); i++) {
                    if (i == index) {
                        ((ImageView) pointList.get(index)).setImageResource(R.mipmap.dotgreylager);
                    } else {
                        ((ImageView) pointList.get(i)).setImageResource(R.mipmap.dotgrey);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The task re-posts itself every 5000 ms; only onDestroy removes it, so it keeps advancing
        // while the fragment exists.
        pointTransTask = new RunnableTask();
        pointTransTask.start();
    }

    /**
     * Disposes the login subscription made in initRxBus so a fresh one is made for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        loginDisposable.dispose();
    }

    /**
     * Single handler for the toolbar scan button, the countdown label, the "more" links and the
     * continue-study button.
     */
    @OnClick({R.id.tv_count_down, R.id.ib_toolbar_scan, R.id.tv_more_live, R.id.tv_more_package, R.id.tv_more_article_list, R.id.tv_studycenter_more, R.id.bt_studycenter})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_count_down:
                int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
                Intent intentTime = new Intent(getActivity(), EntranceExamTimeActivity.class);
                // The uid is passed as 0 when not logged in, so the page always gets a numeric
                // uid.
                intentTime.putExtra("url", "http://m.study-portal.example/count_down?uid=" + (uid > 0 ? uid : 0));
                // Reuses CHANGE_PERCENT as the request code.
                startActivityForResult(intentTime, CHANGE_PERCENT);
                break;
            case R.id.ib_toolbar_scan:
                // Asks for camera permission first; the scanner opens only when granted, otherwise
                // a toast tells the user to enable it in settings.
                new RxPermissions(getActivity()).request(Manifest.permission.CAMERA).doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            Intent intentRequestCode = new Intent(getActivity(), CaptureActivity.class);
                            // The scanner's reply comes back through onActivityResult, which opens
                            // the scanned text as a URL.
                            startActivityForResult(intentRequestCode, REQUEST_CODE);
                        } else {
                            ToastUtil.showShort("请在设置中打开相机权限");
                        }
                    }
                }).subscribe();
                break;
            // Switches MainActivity to tab 1 and asks the course center to select its tab 2 for
            // the live list.
            case R.id.tv_more_live:
                MobclickAgent.onEvent(getActivity(), "home_recentlivelist_more");
                SensorsDataAPI.sharedInstance(getActivity()).track("home_recentlivelist_more");
                ((MainActivity) getActivity()).changePageToTab(1);
                CourseCenterFragment.getSingleTon().setSelectTabLayout(2, 0, 0, 0);

                break;
            // Same tab switch as above, but the course center selects its tab 1 for packages.
            case R.id.tv_more_package:
                ((MainActivity) getActivity()).changePageToTab(1);
                CourseCenterFragment.getSingleTon().setSelectTabLayout(1, 0, 0, 0);
                break;
            // Opens the fixed knowledge page in the web view.
            case R.id.tv_more_article_list:
                int uid2 = 0;
                User user2 = SharedPreferenceUtil.getInstance().getUser();
                if (user2.getUid() > 0) {
                    uid2 = user2.getUid();
                }
                startWebView("http://www.study-portal.example/knowledge");
                break;
            // Switches MainActivity to tab 2.
            case R.id.tv_studycenter_more:
                MobclickAgent.onEvent(getActivity(), "home_page_fragment_open_studycenter_more_event");
                SensorsDataAPI.sharedInstance(getActivity()).track("home_page_fragment_open_studycenter_more_event");
                ((MainActivity) getActivity()).changePageToTab(2);
                break;
            // Continues the last studied course from the record stored by getRencentRecords.
            case R.id.bt_studycenter:
                MobclickAgent.onEvent(getActivity(), "home_page_fragment_open_studycenter_continuestudy_event");
                SensorsDataAPI.sharedInstance(getActivity()).track("home_page_fragment_open_studycenter_continuestudy_event");
                // No record yet, or a record whose id is empty, gives a toast instead of opening
                // the course.
                if (rencentRecords == null || TextUtils.isEmpty(rencentRecords.getData().getId())) {

                    ToastUtil.showShort("暂无学习记录！");
                } else {
                    Intent intentStudy = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                    //跳转到最近学习
                    intentStudy.putExtra("vid", rencentRecords.getData().getId());
                    intentStudy.putExtra("type", 1);
                    // Opens the course with type 1 and request code 1.
                    startActivityForResult(intentStudy, 1);


                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the tab listener; nothing else in this class reads mOnTabListener.
     */
    public void setOnTabListner(OnTabListener onTabListner) {
        this.mOnTabListener = onTabListner;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stops the banner task and any pending headline message, then unregisters the receiver, so
     * nothing posted by this fragment runs after it is destroyed.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(pointTransTask);
        handler.removeMessages(4);
        mContext.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Empty and without a call to super, so the fragment writes nothing into the saved state
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Loads the classified video sections for the current uid; the raw JSON is checked before it
     * is parsed into ClassificationVideo.
     */
    private void getClassification() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .getHomeClassificationVideo(uid)
                .flatMap(new Function<JsonObject, ObservableSource<ClassificationVideo>>() {
                    @Override
                    public ObservableSource apply(@NonNull JsonObject jsonObject) throws Exception {
                        Observable observable = null;
                        // A flag other than 1 becomes an error carrying the server's "msg", which
                        // skips the success consumer and reaches the printStackTrace handler.
                        if (jsonObject.get("flag").getAsInt() != 1) {
                            String msg = jsonObject.get("msg").getAsString();
                            observable = Observable.error(new RuntimeException(msg));
                        } else {
                            Gson gson = new Gson();
                            ClassificationVideo classificationVideo = gson.fromJson(jsonObject, ClassificationVideo.class);
                            observable = Observable.just(classificationVideo);
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    // Does nothing; the error is still passed on to the subscriber's error
                    // handler.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                })
                .subscribe(new Consumer<ClassificationVideo>() {
                    @Override
                    public void accept(@NonNull ClassificationVideo classificationVideo) throws Exception {
                        // The list is cleared and refilled, not replaced, because the adapter was
                        // built around this same list object.
                        classifyVideoList.clear();
                        classifyVideoList.addAll(classificationVideo.getData());
                        // Hands MainActivity's static instance to the adapter as its load-more
                        // listener before new data is shown.
                        classifyVideoAdapter.setLoadMoreListener(MainActivity.instance);
                        classifyVideoAdapter.setNewData(classifyVideoList);
                    }
                }, Throwable::printStackTrace);


    }

    /**
     * Chooses between the banner JSON cached under "advertisement1" and a network fetch.
     */
    private void getAdvertisement() {
        String advertisement = SharedPreferenceUtil.getInstance().getString("advertisement1", "");
        //先判断网络状况
        if (!checkNetWorkStatus(getActivity())) {//当没有网络时才从缓存中拿去数据，否则默认都去网络请求获取数据
            // Offline: any cached JSON is posted to the handler as message 3, and a "no network"
            // toast is shown either way.
            if (!TextUtils.isEmpty(advertisement)) {
                Message obtainMessage = handler.obtainMessage(3, advertisement);
                handler.sendMessage(obtainMessage);
            }
            Toast.makeText(getActivity(), "没有连接网络！", Toast.LENGTH_SHORT).show();
        } else {
            // The first online call records the time and fetches; timeStamp is set only here, so
            // it keeps the time of that first fetch.
            if (timeStamp == null) {
                timeStamp = System.currentTimeMillis();
                getNetAdver();
            } else if (System.currentTimeMillis() - timeStamp > 60000) {
                // More than 60000 ms after that first fetch, every online call goes to the
                // network.
                getNetAdver();
            } else {
                // Within the first minute the cached JSON is used if present, otherwise the
                // network.
                if (!TextUtils.isEmpty(advertisement)) {
                    Message obtainMessage = handler.obtainMessage(3, advertisement);
                    handler.sendMessage(obtainMessage);
                } else {
                    getNetAdver();
                }
            }
        }
    }

    /**
     * Fetches the banners and, when at least one is returned, rebuilds the dots and the pager; an
     * empty or null list leaves the current banners as they are.
     */
    public void getNetAdver() {

        RetrofitSingleton.getInstance()
                .getsApiService()
                .getBannerData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Advertisement>() {
                    @Override
                    public void accept(@NonNull Advertisement advertisement) throws Exception {
                        // imgList is replaced by the response list; MyPagerAdapter and the page
                        // listener read the field, so they see the new banners.
                        if (advertisement != null) {
                            imgList = advertisement.getData();
                            if (imgList != null && imgList.size() > 0) {
                                addPoint();
                                // The adapter is created once; later loads set it on the pager
                                // again so the pages are built anew from the new imgList.
                                if (mPagerAdapter == null) {
                                    mPagerAdapter = new MyPagerAdapter();
                                    mViewpager.setAdapter(mPagerAdapter);
                                    // Starts far from 0 in the huge page range so the user can
                                    // swipe back as well as forward, on a multiple of the count so
                                    // banner 0 shows first, for example 3 banners gives page 3000
                                    // and 3000 % 3 is 0.
                                    mViewpager.setCurrentItem(imgList.size() * (1000));
                                } else {
                                    mViewpager.setAdapter(mPagerAdapter);
                                    mViewpager.setCurrentItem(imgList.size() * (1000));
                                }
                            }
                        }
                    }
                }, Throwable::printStackTrace);

    }

    /**
     * Loads the icon strip for the current uid with fixed "dxkt" and "1" arguments and replaces
     * the adapter data with it.
     */
    private void getToolBoxInfo() {
        User user = SharedPreferenceUtil.getInstance().getUser();
        String url = "http://m.study-portal.example/port/video/get_first_page_tools2?uid=" + user.getUidString() + "&software_code=dxkt";
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getIcon(user.getUidString(), "dxkt", "1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IconBean>() {
            @Override
            public void accept(@NonNull IconBean iconBean) throws Exception {
                iconList.clear();
                iconList.addAll(iconBean.getData());
                iconAdapter.setItemNum(iconBean.getData().size());
                iconAdapter.setNewData(iconBean.getData());
            }
        }, Throwable::printStackTrace);

    }

    /**
     * Loads the last studied course and fills the recent-study card; it runs on resume for
     * logged-in users and on messages 5 and CHANGE_PERCENT.
     */
    public void getRencentRecords() {
        // 获取服务器的最近学习记录
        User user = SharedPreferenceUtil.getInstance().getUser();
        String token = user.getToken();
        String ktype = "1";
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getRencentRecords(user.getUidString(), "2", "1", token)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RencentRecordsData>() {
                    @Override
                    public void accept(@NonNull RencentRecordsData rencentRecordsData) throws Exception {
                        // Stored so the continue-study button can open the same record.
                        rencentRecords = rencentRecordsData;
                        // A response without data hides the whole card.
                        if (rencentRecordsData.getData() == null) {
                            studyCenter.setVisibility(View.GONE);
                        } else {
                            studyCenter.setVisibility(View.VISIBLE);
                            // Percent of sections learned, for example 3 learned of 12 gives 25.0;
                            // a positive count over 0 sections gives infinity, which the check
                            // below turns into 100.
                            float progress = (rencentRecordsData.getData().getLearned_count() * 100.0F / rencentRecordsData.getData().getJieNum());
                            // Keeps the value passed to the progress view within 0 to 100.
                            if (progress > 100) {
                                progress = 100;
                            } else if (progress < 0) {
                                progress = 0;
                            }
                            if (rencentRecordsData != null) {
                                mPercentLemo.animatToPercent(progress);
                                mJieNum.setText(rencentRecordsData.getData().getJieNum() + "");
                                mJieTitle.setText(rencentRecordsData.getData().getLast_opened_section().getVideo_title());
                                mVideoTitle.setText(rencentRecordsData.getData().getVideo_title());
                                mDuration.setText(rencentRecordsData.getData().getDuration() + "");
                            } else {
                                mJieNum.setText("0 ");
                                mJieTitle.setText("暂无数据！");
                                mVideoTitle.setText("暂无数据！");
                                mDuration.setText("暂无数据！");
                            }
                        }
                    }
                }, Throwable::printStackTrace);
    }


    /**
     * Loads the rolling headlines, replaces zhiShiKuList and starts the ticker with message 4.
     */
    public void getRencentNews() {
        RetrofitSingleton.getInstance().getsApiService()
                .getRollKnowledge()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RollKnowledge>() {
            @Override
            public void accept(@NonNull RollKnowledge rollKnowledge) throws Exception {
                zhiShiKuList.clear();
                zhiShiKuList.addAll(rollKnowledge.getData());

                // The first step runs at once; the handler then schedules each later step 3000 ms
                // apart.
                handler.sendEmptyMessage(4);

            }
        }, Throwable::printStackTrace);
    }

    /**
     * Builds a row of dots, one per banner, at the bottom centre of the banner area; pointList is
     * cleared and refilled so its indexes match imgList.
     */
    public void addPoint() {
        LinearLayout linearLayout = new LinearLayout(MyApplication.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A new row view is added to mRelativeLayout on each call.
        mRelativeLayout.addView(linearLayout, params);
        pointList.clear();
        for (int i = 0; i < imgList.size(); i++) {
            ImageView view = new ImageView(MyApplication.getContext());
            // The first dot starts large to match page 0, which getNetAdver selects.
            if (i == 0) {
                view.setImageResource(R.mipmap.dotgreylager);
            } else {
                view.setImageResource(R.mipmap.dotgrey);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, UIUtils.dip2px(6), UIUtils.dip2px(6));
            linearLayout.addView(view, layoutParams);
            pointList.add(view);
        }
    }

    /**
     * Banner auto-scroll task, created and started in initData.
     */
    private RunnableTask pointTransTask;


    /**
     * Returns true when there is a connected active network.
     */
    public boolean checkNetWorkStatus(Context context) {
        boolean netStatus = true;
        // A null context counts as online, so callers then take the network path.
        if (context == null) {
            return true;
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            NetworkInfo netinfo = cm.getActiveNetworkInfo();
            if (netinfo != null && netinfo.isConnected()) {
                netStatus = true;
            } else {
                netStatus = false;
            }
        }
        return netStatus;
    }


    /**
     * Advances the banner by one page every 5 seconds; since the adapter count is huge, position +
     * 1 keeps moving forward and wraps visually through the modulo in the adapter.
     */
    class RunnableTask implements Runnable {

        /**
         * Removes any pending copy before posting so repeated starts never leave two loops
         * running.
         */
        public void start() {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 5000);
        }

        @Override
        public void run() {
            // Uses the current item, so after a manual swipe the next auto step continues from
            // where the user stopped.
            int position = mViewpager.getCurrentItem();
            mViewpager.setCurrentItem(position + 1);// 切换到下一面（会有一个滑动过程viewpaer自带的）
            handler.removeCallbacks(this);
            handler.postDelayed(this, 5000);

        }

    }

    /**
     * Endless banner adapter: pages are numbered without a real end and each page shows imgList
     * entry position % size.
     */
    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            // Reported as Integer.MAX_VALUE so the pager never reaches an end while swiping in
            // either direction.
            return Integer.MAX_VALUE;
        }


        /**
         * instantiateItem returns the ImageView itself as the page key, so the pager matches a
         * view with its key by identity.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * Creates a full-bleed image for the banner at position % size and attaches its click
         * action.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 设置图片铺满imageviews容器
            com.ixneren.dxkt.component.ImageLoader.load(getActivity(), imgList.get(position % imgList.size()).getBanner(), imageView);
            // The view must be added to the container here and removed in destroyItem; the pager
            // does not do this on its own.
            container.addView(imageView);// 一定要添加，返回也要添加
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any exception in the click is caught and printed, so a malformed banner
                    // entry does not crash the screen.
                    try {
                        if (imgList != null && imgList.size() != 0) {
                            // The click recomputes the index from the current list, so it follows
                            // banners reloaded after this page was built.
                            int po = position % imgList.size();
                            String bannertitle = imgList.get(po).getBannertitle();
                            String url = imgList.get(po).getBannerurl();
                            int uid = 0;
                            User user = SharedPreferenceUtil.getInstance().getUser();
                            if (user.getUid() > 0) {
                                uid = user.getUid();
                            }
                            // Course links open inside the app: the text after the last "/" is the
                            // course id, for example ".../course/detail/123" gives "123".
                            if (imgList.get(po).getBannerurl().contains("course/detail")) {
                                int index = imgList.get(po).getBannerurl().lastIndexOf("/");
                                String[] split = imgList.get(po).getBannerurl().split("/");
                                String vid = split[split.length - 1];
                                Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                                intent.putExtra("vid", vid);
                                intent.putExtra("type", 1);
                                getActivity().startActivity(intent);


                            } else {

                                Intent intent = new Intent(getActivity(), ImageAdapterWebview.class);
                                // Tracking parameters are appended with "&" when the URL already
                                // has a query and with "?" otherwise, for example "a.html" becomes
                                // "a.html?host=dxkt&app=1&uid=0" for a guest; "isAddIndex" is set
                                // to "no" only in the "&" case.
                                if (url.contains("?")) {
                                    intent.putExtra("isAddIndex", "no");
                                    intent.putExtra("url", url + "&host=dxkt&app=1&uid=" + (uid > 0 ? uid : 0));
                                } else {
                                    intent.putExtra("url", url + "?host=dxkt&app=1&uid=" + (uid > 0 ? uid : 0));
                                }
                                startActivity(intent);
                                //添加广告页面点击事件
                                HashMap<String, String> map = new HashMap<>();
                                map.put("name", imgList.get(po).getBannertitle());
                                MobclickAgent.onEvent(getActivity(), "home_page_fragment_open_banner_event", map);
                                //神策数据收集
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    //传入想要添加的属性和属性的值
                                    jsonObject.put("name", imgList.get(po).getBannertitle());
                                    //调用神策track方法
                                    SensorsDataAPI.sharedInstance(getActivity()).track("home_page_fragment_open_banner_event", jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return imageView;
        }

        /**
         * Removes the page view that instantiateItem added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);// 删除页卡
        }

    }


    /**
     * Subscribes to login state events on the RxBus; every event, login or logout, reloads the
     * recent live list.
     */
    private void initRxBus() {
        // The Disposable is kept so onDestroyView can end the subscription.
        loginDisposable = RxBus.getDefault().toObservable(LoginStateEvent.class)
                .doOnNext(new Consumer<LoginStateEvent>() {
                    @Override
                    public void accept(@NonNull LoginStateEvent event) throws Exception {
                        getLiveRencent();
                        if (event.isLogin()) {
                        }
                    }
                }).subscribe();
    }

    /**
     * Loads recent live sessions for the current uid and ends the pull-to-refresh spinner on
     * success or failure.
     */
    private void getLiveRencent() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .getHomeLiveRecent(uid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Runs before the error reaches the printStackTrace handler, so a failed
                        // refresh does not leave the spinner turning.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                })
                .subscribe(new Consumer<RecentLiveBean>() {
                    @Override
                    public void accept(@NonNull RecentLiveBean recentLiveBean) throws Exception {
                        // A null or empty result hides the live section; otherwise the list is
                        // refilled and shown.
                        if (recentLiveBean.getData() == null || recentLiveBean.getData().size() == 0) {
                            llRecentLive.setVisibility(View.GONE);
                        } else {
                            llRecentLive.setVisibility(View.VISIBLE);
                            recentLiveList.clear();
                            recentLiveList.addAll(recentLiveBean.getData());
                            recentLiveAdapter.setNewData(recentLiveBean.getData());
                        }
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, Throwable::printStackTrace);
    }


    // 网页跳转
    public void startWebView(String loadUrl) {
        // Ignores a null or empty URL; otherwise opens it in the web view with a fade transition.
        if (!TextUtils.isEmpty(loadUrl)) {
            Intent intent = new Intent(getActivity(), ImageAdapterWebview.class);
            intent.putExtra("url", loadUrl);
            startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Loads the article list and refills the adapter's backing list before setting the new data.
     */
    private void getArticleData() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .getArticleData()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArticleListBean>() {
                    @Override
                    public void accept(@NonNull ArticleListBean articleListBean) throws Exception {
                        articlelist.clear();
                        articlelist.addAll(articleListBean.getData());
                        articleListAdapter.setNewData(articleListBean.getData());
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Loads course packages for the current uid and refills the package list the same way.
     */
    private void getGoodPackageData() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .getGoodPackageData(uid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoodPackageBean>() {
                    @Override
                    public void accept(@NonNull GoodPackageBean goodPackageBean) throws Exception {
                        goodPackageList.clear();
                        goodPackageList.addAll(goodPackageBean.getData());
                        goodPackageAdapter.setNewData(goodPackageBean.getData());
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Shows the exam countdown label only for a positive day count below 100.
     */
    private void getCountDownData() {
        RetrofitSingleton.getInstance().getsApiService()
                .getCountDownData()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(@NonNull JsonObject jsonObject) throws Exception {
                        // A flag other than 1 leaves the label as it was.
                        int flag = jsonObject.get("flag").getAsInt();
                        if (flag == 1) {
                            JsonObject asJsonObject = jsonObject.get("data").getAsJsonObject();
                            int days = asJsonObject.get("days").getAsInt();
                            // For example 45 days shows "距离考研还有45天", while 0 or 100 hides the
                            // label.
                            if (days < 100 && days > 0) {
                                tvCountDown.setVisibility(View.VISIBLE);
                                tvCountDown.setText("距离考研还有" + days + "天");
                            } else {
                                tvCountDown.setVisibility(View.GONE);
                            }
                        }
                    }
                }, Throwable::printStackTrace);
    }


    /**
     * Handles results from the scanner, the goal chooser, the countdown screen and the study
     * screen in one place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 161 is acted on, whatever the request code; its "qr_scan_result" extra
        // is opened as a URL in the web view.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            Intent intent = new Intent(getActivity(), ImageAdapterWebview.class);
            intent.putExtra("url", scanResult);
            startActivity(intent);
        }

    }

    /**
     * Callback for asking the host to switch to the fragment with index i; set through
     * setOnTabListner.
     */
    public interface OnTabListener {
        void changeFragment(int i);
    }
}
