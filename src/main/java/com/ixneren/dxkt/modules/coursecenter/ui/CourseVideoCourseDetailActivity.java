/*
 * Shows the detail page for one item, identified by the vid extra, and handles its purchase. The
 * page covers five kinds of item: COURSE, PACKAGE, BOOK, OFFLINE and LIVE. Once storage permission
 * is granted, initView wires the buttons and the handout popup. retrieveCourseData then loads the
 * catalogue, from the buied_course cache or the network, and requests the detail, price and
 * favorite state. Each detail callback stores its bean and calls initContainer, which places the
 * header fragment and builds the tab pages. Selected chapter and section positions arrive from
 * CourseDetailFragment through EventBus events and the callback interface, and are kept in static
 * fields such as groups, vid, type and the price strings. Purchases either queue sections in
 * MultiCourseBuyActivity.selectedJieIds and open ConfirmOrderActivity, or place a zero-price order
 * in ZeroBuy, whose reply is handled by handler3. Subscriptions and the receiver made in onCreate
 * are released in onDestroy.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.tasks.RequestOrderInfoTask;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StatusBarUtil;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.http.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseViewPagerAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.BookOfflineCoursesBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseHandoutBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePriceBean;
import com.ixneren.dxkt.modules.coursecenter.domain.LiveCourseBean;
import com.ixneren.dxkt.modules.coursecenter.domain.OrderCreateBean;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.login.domain.EventBusInstantLoginState;
import com.ixneren.dxkt.modules.login.domain.EventBusMainActivityLoginState;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.login.ui.RegisterActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusPopBuy;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusSendGroupsChilds;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.domain.EventSendInfoToDetailHead;
import com.ixneren.dxkt.modules.mycourse.domain.PlayAfterSecondsEvent;
import com.ixneren.dxkt.modules.mycourse.ui.AfterSchoolExerciseFragment;
import com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity;
import com.ixneren.dxkt.modules.mycourse.ui.CourseDetailFragment;
import com.ixneren.dxkt.modules.mycourse.ui.CourseDownloadChoiceActivity;
import com.ixneren.dxkt.modules.mycourse.ui.CourseIntroFragment;
import com.ixneren.dxkt.modules.mycourse.ui.LearnTogetherActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MultiCourseBuyActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MyOrderPracticeFragment;
import com.ixneren.dxkt.modules.mycourse.ui.NoteActivity;
import com.ixneren.dxkt.modules.mycourse.ui.WebIntroFragment;
import com.ixneren.dxkt.modules.player.ui.MediaPlayFragment;
import com.example.ixneren.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.renraro.cuplmba.utils.CourseDetailData;
import com.renraro.questionbank.json.XpathJson;
import com.renraro.version.bean.SectionBean;
import com.renraro.version.bean.SelectCourseBean;
import com.renraro.version.ixneren.pay.BuiedCarLibaoNext;
import com.renraro.version.ixneren.pay.DoAlipayActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callback interfaces of the player, exercise, catalogue and web intro fragments.
 * Only SendMessage and Sendmessage2 keep the data they receive; both onFragmentInteraction
 * overrides are empty.
 */
@SuppressWarnings("deprecation")
@SuppressLint({"ValidFragment", "NewApi"})
public class CourseVideoCourseDetailActivity extends BaseActivity implements 
		MediaPlayFragment.OnFragmentInteractionListener,
		CourseDetailFragment.CallBackValues,
		AfterSchoolExerciseFragment.OnFragmentInteractionListener,
		CourseDetailFragment.OnFragmentInteractionListener,
		WebIntroFragment.OnFragmentInteractionListener {

	private static final String TAG = CourseVideoCourseDetailActivity.class.getSimpleName();

	// Kind codes held in type. getCourseDetailsData maps the server's kctype onto them: 0 gives
	// OFFLINE, 1 COURSE, 2 LIVE and 3 BOOK. PACKAGE can come only from the launching intent.
	public static final int COURSE = 1;
	public static final int PACKAGE = 2;
	public static final int BOOK = 3;
	public static final int OFFLINE = 4;
	public static final int LIVE = 5;

	// Chapter list of the current course, kept as static state shared by every instance.
	// SendMessage and the EventBusSendGroupsChilds handler replace it. The purchase, download and
	// zero-price flows index it with CourseDetailFragment's static positions, so it must be filled
	// before any of them runs.
	public static List<SectionBean.DataBean.DirBean> groups = new ArrayList<>();
	// Id of the item shown, read from the intent in onCreate and used in every request, cache key
	// and share link.
	public static String vid;
	// Kind code of the item shown. It starts from the intent extra and may be rewritten once the
	// detail reply states its kctype, and the branches in most methods depend on it.
	public static int type = 1;

	@BindView(R.id.fab_collection) FloatingActionButton fabCollection;
	@BindView(R.id.fab_download) FloatingActionButton fabDownload;
	@BindView(R.id.fab_menu) FloatingActionMenu fabMenu;
	@BindView(R.id.ll_consult) LinearLayout llConsult;
	@BindView(R.id.tv_unit_price) TextView tvUnitPrice;
	@BindView(R.id.fab_note) FloatingActionButton fabNote;
	@BindView(R.id.fab_share) FloatingActionButton fabShare;
	@BindView(R.id.fab_together) FloatingActionButton fabTogether;
	private CourseViewPagerAdapter adapter;
	// Buy bar under the page. Every data callback switches it against fabMenu: one of the two is
	// visible, depending on whether anything was bought.
	public RelativeLayout ll_quick_buy;
	private LinearLayout quick_buy;
	private String download;
	private String video_intro;
	private ImageView iv_back;
	private TextView tvHandoutTitle;
	public TextView tv_buytext;
	private TextView course_name;
	private TextView shichang;
	private TextView tv_jiewords;
	private ViewPager mViewPager;
	private TabLayout course_tab;
	private TextView course_free_video;
	private TextView course_price;
	private TextView zhangjie;
	private TextView zhujiang;
	private ExpandableListView elv;

	private ArrayList<String> shiting_text = new ArrayList<>();
	private ArrayList<String> shiting_title = new ArrayList<>();

	private String kctype;
	private String video_id;
	private String video_name;
	private String selectjieid;
	private String video_price;
	private String have_cache_data;
	public static String course_title;
	public static int isbuy;
	public static String imageurl;
	// Price shown for the item. For courses, books, offline and live items it is t_price when
	// Is_tlimit is 1 and v_price otherwise. For packages it is the album price. getCoursePriceData
	// may replace it with the price endpoint's t_price.
	public static String t_price;
	private Context context;
	private int uid;
	private PopupWindow handoutPopupWindow;
	public PopupWindow mPopWindow;
	private WebView webView;
	private WebView webviewHandout;
	private DisplayImageOptions options;

	// RxBus subscriptions created in initRxBusEvent and disposed in onDestroy.
	private Disposable subscribeLogin;
	private Disposable disposable;
	private Disposable zeroBuy;

	// Only the bean matching type gets filled. jsonExpand sets courseDetailDataBean,
	// getCourseDetailsData or getBookOfflineCourses sets bookOfflineCoursesBean,
	// getCourseDetailsData sets liveCourseBean, and getPackageCourseData sets
	// coursePackageDetailsBean. Code that reads a bean must first check that type selects it.
	private CourseDetailDataBean courseDetailDataBean;
	private CoursePackageDetailsBean coursePackageDetailsBean;
	private BookOfflineCoursesBean bookOfflineCoursesBean;
	private LiveCourseBean liveCourseBean;
	private CoursePriceBean coursePriceBean;
	// Player placed in the header by initContainer, for COURSE items only. fabMenuOnClick reads
	// its play position, and handler3 switches off its zero-buy check.
	public MediaPlayFragment playerFragment;

	private String free_text_paly = "";
	public  String free_Videoid;
	public  String payment_Insurance;
	public  String bao;
	private int free_count = 1;
	public  String free_videoTitle;
	public  String videoStrTag;
	public  String video_introduction;
	private TextView course_introduce;
	private TextView teacher_introduce;
	private TextView teacher_name;
	private ImageView teacher_image;
	private String zhujiang_name;
	private String zhujiang_inro;
	private String zhujiang_image="";
	public CourseDetailFragment courseDetailFragment;
	// Positions stored by Sendmessage2 and read by the EventSendInfoToDetailHead handler. They are
	// separate from CourseDetailFragment's static groupPosition and childPosition, which drive the
	// purchase and ZeroBuy paths.
	public int childPosition;
	public int groupPosition;
	public static String title;
	public String corder;
	private String jieNum;
	public  String porder;
	public  String free_video_during;
	public  String headImage;
	public static String countBuy;
	private String video_txt;
	// From the price endpoint. With 0, quick buy orders every unbought section at once. With any
	// other value it opens the per-section popup, and the price label shows unitPrice instead of
	// t_price.
	public static int can_buy_section;

	private String course_duration;
	public static String starNumber;
	// Ids of sections already bought and not expired, according to Constants.isExpireNew. The
	// purchase paths collect them before removing the matching entries from
	// MultiCourseBuyActivity.selectedJieIds.
	public static List<String> childids = new ArrayList<>();
	private RelativeLayout freeplayerLayout;
	public MbaParameters mbaParameters;
	private List<SectionBean.DataBean.DirBean.JielistBean> lastPlayInfo = new ArrayList<>();
	private ImageLoader imageLoader;
	// URIs that AnimateFirstDisplayListener has already faded in, so each image animates only on
	// its first display. The list is static, so this record lasts across instances.
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	// Catalogue built by ParseCourseDetailWithJsonExpand. Each chapter gets one map with keys
	// group, zhangid and order. The list of that chapter's section maps sits at the same index in
	// mSections.
	public  List<Map<String, String>> mChapters = new ArrayList<>();
	public  List<List<Map<String, String>>> mSections = new ArrayList<>();
	// Expiry state of the current item. jsonExpand sets it for courses and getCourseDetailsData
	// for the other kinds, both from the server's expire flag.
	public static boolean isExpire=false;
	private String course_detail_info;
	private WebIntroFragment webIntroFragment;
	private AfterSchoolExerciseFragment afterSchoolExerciseFragment;
	private MyOrderPracticeFragment myOrderPracticeFragment;
	private HeaderNOtVideoPlayerFragment headerNOtVideoPlayerFragment;
	private CourseIntroFragment courseIntroFragment;
	// Strings from the price endpoint, filled when can_buy_section is not 0. showBuyPopUpWindow
	// parses unitPrice and remain_price as doubles, so the price reply must have arrived before
	// the popup opens.
	public static String unitPrice;
	public static String totalPrice;
	// Set when the catalogue came from the buied_course cache. While it is true, groups is cleared
	// before a fresh COURSE detail result is handled.
	private boolean cache = false;
	public static String remain_price;
	// Handles a detail JSON string sent with what 2. With flag 1 it caches the string under
	// unbuied_course plus vid, parses it through jsonExpand and wraps the intro. Any other flag
	// shows the server's msg as a long toast. A string that is not a JSON object makes
	// getAsJsonObject throw.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case 2:
					String result = (String) msg.obj;
					JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
					int flag = jsonObject.get("flag").getAsInt();
					if (flag == 1) {
						if (cache) {
							groups.clear();
						}
						SharedPreferenceUtil.getInstance().putString("unbuied_course" + vid, result);
						jsonExpand(result);
						// Wraps video_intro in a full HTML page with a UTF-8 meta tag, 20px side
						// margins, a 32px font and images sized to the container.
						video_intro = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">"+
							   "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">"+
							   "<style> body {margin:0 20px;font-size:32px;}.container img { width: 100%%; height:100%% }</style></head>" +
								"<body><div class=\"container\">" + video_intro + "</div></body></html>";
					} else {
						String msgString = jsonObject.get("msg").getAsString();
						ToastUtil.showLongToast(CourseVideoCourseDetailActivity.this, msgString);
					}
					break;
			}
		}
	};

	public boolean isCollection = false;

	// Section counters filled by showBuyPopUpWindow. Every action that closes the popup resets
	// both to 0, so the next popup counts from scratch.
	public int totalCount = 0;

	public int hasbuyed = 0;

	// 处理0元购买下单的结果
	private Handler handler3 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					String obj = (String) msg.obj;
					break;
				// what 6 carries the order reply that ZeroBuy serialized back to JSON.
				case 6:
					String result_order = (String) msg.obj;
					try {
						JsonParser parser = new JsonParser();
						JsonObject jsonObject = parser.parse(result_order).getAsJsonObject();
						int flag = jsonObject.get("flag").getAsInt();
						// Flag 1 means the order was created. The player stops its zero-buy check,
						// and EventRefreshBuyCourse makes the matching hellEventBus handler reload
						// the detail and favorite data.
						if (flag == 1) {
							jsonObject.get("data").getAsJsonObject().get("rechargeid").getAsString();
							if (playerFragment != null) {
								playerFragment.setNeedCheckZeroBuy(false);
							}
							Toast.makeText(CourseVideoCourseDetailActivity.this, "0元购买成功", Toast.LENGTH_SHORT).show();
							EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
						} else if (flag == -2) {
							String msgString = jsonObject.get("msg").getAsString();
							ToastUtil.showLongToast(CourseVideoCourseDetailActivity.this, msgString);
							new AlertDialog.Builder(CourseVideoCourseDetailActivity.this)
									.setTitle("登录/注册账户")
									.setMessage("没有检索到用户信息，请登录或者注册账户，然后才能进行购买")
									.setPositiveButton("登录", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent(CourseVideoCourseDetailActivity.this, LoginActivity.class);
											startActivity(intent);
										}
									}).setNeutralButton("注册", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(CourseVideoCourseDetailActivity.this, RegisterActivity.class);
									startActivity(intent);
								}
							}).setNegativeButton("取消", null).show();
						} else {
							String msgString = jsonObject.get("msg").getAsString();
							ToastUtil.showLongToast(CourseVideoCourseDetailActivity.this, msgString);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
					}
					break;
			}
		}
	};

	// Tag strings that jsonExpand appends from the course's Class_course_tag list.
	public ArrayList<String> list = new ArrayList<>();


	// Order matters here. The pay-finish receiver and EventBus are registered first, then the
	// extras are read, then permission is requested and the RxBus subscriptions are set up. The
	// extras bundle must be present, or b.getString throws. Constants.KCTYPE mirrors type as a
	// string for other screens in the app.
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_course_details_page);
		ButterKnife.bind(this);
		context = this;
		StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.statusbar), 0);
		registerBroadCastReceiver();
		EventBus.getDefault().register(this);
		// Keeps the screen on while the page is shown, since the header can host video playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		preferences = getSharedPreferences("DOUXUE", MODE_PRIVATE);
		uid = SharedPreferenceUtil.getInstance().getUser().getUid();
		Bundle b = getIntent().getExtras();
		vid = b.getString("vid");
		type = b.getInt("type");
		Constants.KCTYPE = "" + type;
		download = b.getString("download");
		// initRxBusEvent subscribes at once, while initView runs only after the permission result.
		// The handout subscriber therefore relies on handoutPopupWindow existing by the time a
		// CourseHandoutBean event arrives.
		getRxPermissions();
		initRxBusEvent();
	}

	// Requests READ_EXTERNAL_STORAGE. If granted, initView runs and then retrieveCourseData; if
	// denied, the page finishes with a toast. initView must come first, because the data callbacks
	// touch fabMenu, ll_quick_buy, course_tab and the view pager.
	private void getRxPermissions() {
		new RxPermissions(this)
				.request(Manifest.permission.READ_EXTERNAL_STORAGE)
				.doOnNext(granted -> {
					if (granted) {
						initView();
						retrieveCourseData();
					}else {
						finish();
						com.ixneren.dxkt.common.utils.ToastUtil.showShort("请在设置中打开存储权限");
					}
				})
				.subscribe();
	}

	// Sets up three RxBus subscriptions. PlayAfterSecondsEvent places a zero-price order for the
	// current section. LoginStateEvent reloads the data for the current type after a login.
	// CourseHandoutBean opens the handout popup under the player and loads its HTML.
	private void initRxBusEvent() {

		// Has no observeOn, so ZeroBuy starts on the thread the event is emitted on. ZeroBuy
		// itself runs its request on io and its result on the main thread.
		zeroBuy = RxBus.getDefault().toObservable(PlayAfterSecondsEvent.class)
				.doOnNext(event -> ZeroBuy())
				.subscribe();

		// Runs only for a login event. It repeats the tail of retrieveCourseData, so prices and
		// buy state reflect the new user.
		subscribeLogin = RxBus.getDefault().toObservable(LoginStateEvent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(event -> {
					if (event.isLogin()) {
						if (type == COURSE || type == BOOK || type == OFFLINE || type == LIVE) {
							getCourseDetailsData();
							if(SharedPreferenceUtil.getInstance().getUser().getUid() > 0){
								getCourseFavoriteData();
							}
						}else if(type == PACKAGE) {
							getPackageCourseData();
						}
					}
				});

		// The offsets -1 and -2 place the popup just under freeplayerLayout. The title joins
		// porder, a dot, order and title: porder 2, order 3 and title Intro give 2.3Intro. The
		// analytics label comes from courseDetailDataBean, so this path expects a COURSE item.
		disposable = RxBus.getDefault().toObservable(CourseHandoutBean.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(event -> {
					handoutPopupWindow.showAsDropDown(freeplayerLayout,-1,-2);
					tvHandoutTitle.setText(event.getPorder() + "." + event.getOrder() + event.getTitle());

					getCourseHandoutData(event.getJid());

					HashMap<String, String> map = new HashMap<>();
					map.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
					MobclickAgent.onEvent(context, "video_play_view_handout", map);
					try {
						JSONObject properties = new JSONObject();
						properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
						SensorsDataAPI.sharedInstance(context).track("video_play_view_handout", properties);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// A catalogue cached under buied_course plus vid is parsed immediately and reused as it is.
	// Only when that cache is empty, and only for COURSE, is getVideoViewAll fetched, and a flag 1
	// reply is cached and parsed. In every case the detail request follows.
	private void retrieveCourseData() {


		have_cache_data = SharedPreferenceUtil.getInstance().getString("buied_course" + vid, "");
		if (!TextUtils.isEmpty(have_cache_data)) {
			cache = true;
			ParseCourseDetailWithJsonExpand(have_cache_data);
		} else {
			String token = SharedPreferenceUtil.getInstance().getUser().getToken();
			if (type == COURSE) {
				RetrofitSingleton.getInstance().getsApiService()
						.getVideoViewAll(vid,SharedPreferenceUtil.getInstance().getUser().getUidString(),token)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(jsonObject -> {
							String result = new Gson().toJson(jsonObject);
							String msgString = jsonObject.get("msg").getAsString();
							int flag1 = jsonObject.get("flag").getAsInt();
							if (flag1 == 1) {
								if (cache) {
									mChapters.clear();
									mSections.clear();
								}
								SharedPreferenceUtil.getInstance().putString("buied_course" + vid, result);
								ParseCourseDetailWithJsonExpand(result);
							}
						}, throwable -> Logger.e(throwable.toString()));
			} 
		}

		// Single-item kinds load details, plus favorites when the uid is positive, since favorites
		// need a logged-in user. PACKAGE loads through its own endpoint.
		if (type == COURSE || type == BOOK || type == OFFLINE || type == LIVE) {
			getCourseDetailsData();
			if (SharedPreferenceUtil.getInstance().getUser().getUid() > 0) {
				getCourseFavoriteData();
			}
		} else if (type == PACKAGE) {
			getPackageCourseData();
		}

	}

	// Consult button. It opens the chat popup, then logs an analytics event named after the
	// current kind; LIVE logs nothing. Each branch reads the bean of its own kind, so that bean
	// must have loaded first.
	@OnClick(R.id.ll_consult)
	public void onViewClicked() {
		showChatPopUpWindow();
		HashMap<String, String> mapshare = new HashMap<>();
		switch (type) {
			case COURSE:
				mapshare.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
				MobclickAgent.onEvent(context, "video_detail_consult", mapshare);
				try {
					JSONObject properties = new JSONObject();
					properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
					SensorsDataAPI.sharedInstance(context).track("video_detail_consult", properties);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case PACKAGE:
				mapshare.put("套餐", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
				MobclickAgent.onEvent(context, "album_detail_consult", mapshare);
				try {
					JSONObject properties = new JSONObject();
					properties.put("套餐", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
					SensorsDataAPI.sharedInstance(context).track("album_detail_consult", properties);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case BOOK:
				mapshare.put("书籍", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
				MobclickAgent.onEvent(context, "book_detail_consult", mapshare);
				try {
					JSONObject properties = new JSONObject();
					properties.put("书籍", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
					SensorsDataAPI.sharedInstance(context).track("book_detail_consult", properties);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case OFFLINE:
				mapshare.put("课程", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
				MobclickAgent.onEvent(context, "o2o_detail_consult", mapshare);
				try {
					JSONObject properties = new JSONObject();
					properties.put("课程", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
					SensorsDataAPI.sharedInstance(context).track("o2o_detail_consult", properties);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	// Per-section purchase popup, reached from quick buy when can_buy_section is not 0 or from an
	// EventBusPopBuy event. It counts the sections in groups, shows unitPrice times the unbought
	// count and the saving against remain_price, and offers buying the current section or every
	// remaining one.
	private void showBuyPopUpWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.popup_buy_select, null);
		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWindow.setContentView(contentView);
		TextView tv_calculate = (TextView) contentView.findViewById(R.id.tv_calculate);
		RelativeLayout rlBuyOneSection = (RelativeLayout) contentView.findViewById(R.id.rl_one_buy);
		RelativeLayout rlBuyAllSections = (RelativeLayout) contentView.findViewById(R.id.rl_buy_all);
		TextView tv_unit_price = (TextView) contentView.findViewById(R.id.tv_unit_price);
		TextView tv_save = (TextView) contentView.findViewById(R.id.tv_save);
		TextView tv_total_price = (TextView) contentView.findViewById(R.id.tv_total_price);
		LinearLayout ll_dismiss = (LinearLayout) contentView.findViewById(R.id.ll_dismiss);
		// Counts every section, and counts one as bought when isBuy is 1. Expiry is not consulted
		// in this count.
		for (int i = 0; i < groups.size(); i++) {
			SectionBean.DataBean.DirBean chapter = groups.get(i);
			for (int y = 0; y < chapter.getJielist().size(); y++) {
				if (chapter.getJielist().get(y).getIsBuy() == 1) {
					hasbuyed++;
				}
				totalCount++;
			}
		}
		tv_unit_price.setText(unitPrice);
		tv_total_price.setText(remain_price);

		// Example: unitPrice 9.9 with 10 sections, 3 of them bought, gives 9.9*7 = 69.3, floored
		// to 69 and shown as (￥9.9*7=￥69). With remain_price 50 the saving reads 立省￥19. Both
		// strings must parse as numbers, or parseDouble throws.
		int money = (int) Math.floor(Double.parseDouble(unitPrice) * (totalCount-hasbuyed));
		tv_calculate.setText("(￥" + unitPrice + "*" + (totalCount-hasbuyed) + "=￥" + money + ")");
		tv_save.setText("立省￥" + (int) Math.floor(money-Double.parseDouble(remain_price)));
		rlBuyOneSection.setOnClickListener(view -> {
			HashMap<String, String> mapshare = new HashMap<>();
			mapshare.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
			MobclickAgent.onEvent(context, "select_purchase_mode_session", mapshare);
			try {
				JSONObject properties = new JSONObject();
				properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
				SensorsDataAPI.sharedInstance(context).track("select_purchase_mode_session", properties);
			} catch (JSONException e) {
				e.printStackTrace();
			}


			// Branches on the size of CourseDetailFragment.hasbuychilds. Size 0 confirms and then
			// places a zero-price order through ZeroBuy. Size 1 confirms and opens
			// ConfirmOrderActivity for the current section. Any larger size opens
			// MultiCourseBuyActivity with the whole chapter list.
			if (CourseDetailFragment.hasbuychilds.size() == 0) {
				new AlertDialog.Builder(this)
						.setTitle("0元购买本节")
						.setMessage("购买本节只需要0元，是否继续？")
						.setPositiveButton("确实", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								ZeroBuy();
								mPopWindow.dismiss();
								totalCount=0;
								hasbuyed=0;
							}
						}).setNegativeButton("取消",null).show();

			} else if (CourseDetailFragment.hasbuychilds.size() == 1) {
				new AlertDialog.Builder(this)
						.setTitle("1元购买课程")
						.setMessage("只用1元就可以观看本节视频，要继续吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								// Builds a SelectCourseBean for the section at
								// CourseDetailFragment's positions. group_child joins the chapter
								// and section orders, for example 2.3. The bean is queued in
								// MultiCourseBuyActivity.selectedJieIds before
								// ConfirmOrderActivity starts with onebuy set to yes.
								SectionBean.DataBean.DirBean dirBean = groups.get(CourseDetailFragment.groupPosition);
								SectionBean.DataBean.DirBean.JielistBean jieBean = dirBean.getJielist().get(CourseDetailFragment.childPosition);
								SelectCourseBean selectCourseBean = new SelectCourseBean();
								selectCourseBean.setGroup_child(dirBean.getOrder() + "." + jieBean.getOrder());
								selectCourseBean.setChildName(jieBean.getVideo_title());
								selectCourseBean.setChildDuration(jieBean.getDuration());
								selectCourseBean.setIsBuy(jieBean.getIsBuy());
								selectCourseBean.setChildId(jieBean.getId());
								selectCourseBean.setGroup_order(CourseDetailFragment.groupPosition);
								selectCourseBean.setChild_order(CourseDetailFragment.childPosition);
								// KCTYPE is set to 1 before ConfirmOrderActivity starts, as in
								// each course purchase path in this class.
								Constants.KCTYPE = "1";
								Intent intent = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
								intent.putExtra("onebuy", "yes");
								MultiCourseBuyActivity.selectedJieIds.add(selectCourseBean);
								startActivity(intent);
								mPopWindow.dismiss();
								totalCount=0;
								hasbuyed=0;
							}
						}).setNegativeButton("取消",null).show();
			} else {
				Intent intent = new Intent(this, MultiCourseBuyActivity.class);
				intent.putExtra("chapterList", (Serializable) groups);
				startActivity(intent);
				mPopWindow.dismiss();
				totalCount=0;
				hasbuyed=0;
			}
		});

		rlBuyAllSections.setOnClickListener(view -> {
			HashMap<String, String> mapshare = new HashMap<>();
			mapshare.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
			MobclickAgent.onEvent(context, "select_purchase_mode_all", mapshare);
			try {
				JSONObject properties = new JSONObject();
				properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
				SensorsDataAPI.sharedInstance(context).track("select_purchase_mode_all", properties);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Queues every section of every chapter. Sections that are bought and not expired,
			// according to Constants.isExpireNew, are recorded in childids so the backward pass
			// below removes them.
			for (int i = 0; i < groups.size(); i++) {
				SectionBean.DataBean.DirBean chapter = groups.get(i);
				for (int y = 0; y < chapter.getJielist().size(); y++) {
					SectionBean.DataBean.DirBean.JielistBean section = chapter.getJielist()
							.get(y);
					SelectCourseBean selectCourseBean = new SelectCourseBean();
					selectCourseBean.setGroup_child(chapter.getOrder() + "." + section.getOrder());
					selectCourseBean.setChildName(section.getVideo_title());
					selectCourseBean.setChildDuration(section.getDuration());
					selectCourseBean.setIsBuy(section.getIsBuy());
					selectCourseBean.setChildId(section.getId());
					if (section.getIsBuy() == 1 && !Constants.isExpireNew(section.getExpire_time())) {
						childids.add(section.getId());
					}
					selectCourseBean.setChildId(section.getId());
					MultiCourseBuyActivity.selectedJieIds.add(selectCourseBean);
				}
			}
			// Removes bought sections by index, walking the list from the end so that a removal
			// never shifts an entry that is still to be checked.
			for (int i = MultiCourseBuyActivity.selectedJieIds.size() - 1; i >= 0; i--) {
				for (String item : childids) {
					if (MultiCourseBuyActivity.selectedJieIds.get(i).getChildId().equals(item)) {
						MultiCourseBuyActivity.selectedJieIds.remove(i);
						break;
					}
				}
			}
			Constants.KCTYPE = "1";
			
			Intent intent = new Intent(this, ConfirmOrderActivity.class);
			startActivity(intent);
			mPopWindow.dismiss();
			totalCount=0;
			hasbuyed=0;
		});

		// Closing without buying also resets the counters, so a reopened popup does not add to old
		// totals.
		ll_dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopWindow.dismiss();
				totalCount=0;
				hasbuyed=0;
			}
		});
		View rootview = LayoutInflater.from(this).inflate(R.layout.version_course_details_page, null);
		mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
	}

	// Consult popup with three rows. The phone row asks for CALL_PHONE and then dials the hotline.
	// The message row opens IMWebViewActivity. The cancel row closes the popup.
	private void showChatPopUpWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.popup_chat, null);
		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWindow.setContentView(contentView);
		mPopWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ad_selectable_background));
		mPopWindow.setOutsideTouchable(true);

		RelativeLayout rl_phone_consult = (RelativeLayout) contentView.findViewById(R.id.rl_phone_consult);
		RelativeLayout rl_message_consult = (RelativeLayout) contentView.findViewById(R.id.rl_message_consult);
		RelativeLayout rl_cancel = (RelativeLayout) contentView.findViewById(R.id.rl_cancel);
		rl_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopWindow.dismiss();
			}
		});
		// Logs the tap with both analytics libraries and closes the popup. It then checks the
		// permission again on API 23 and above. If the permission is still missing, it shows a
		// toast when a rationale is due and issues the system request with code 1, and no call is
		// placed.
		rl_phone_consult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new RxPermissions(CourseVideoCourseDetailActivity.this)
						.request(Manifest.permission.CALL_PHONE)
						.doOnNext(granted -> {
							if (granted) {
								HashMap<String, String> mapconsult = new HashMap<>();
								mapconsult.put("热线电话", "400-000-0000");
								mapconsult.put("点击位置", "课程详情");
								MobclickAgent.onEvent(context, "phone_consult", mapconsult);
								try {
									JSONObject properties = new JSONObject();
									properties.put("热线电话", "400-000-0000");
									properties.put("点击位置", "课程详情");
									SensorsDataAPI.sharedInstance(CourseVideoCourseDetailActivity.this).track("phone_consult", properties);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								mPopWindow.dismiss();
								//检查是否获得了权限（Android6.0运行时权限）
								boolean isOk_call = false;
								if (Build.VERSION.SDK_INT >= 23) {
									int checkCallPhonePermission = ContextCompat.checkSelfPermission(CourseVideoCourseDetailActivity.this, Manifest.permission.CALL_PHONE);
									if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
										isOk_call = true;
									} else {
										// 弹窗显示理由后再请求权限
										if (ActivityCompat.shouldShowRequestPermissionRationale(CourseVideoCourseDetailActivity.this, Manifest.permission.CALL_PHONE)) {
											Toast.makeText(CourseVideoCourseDetailActivity.this, "没有拨打电话权限无法拨打线上电话", Toast.LENGTH_SHORT).show();
										}
										ActivityCompat.requestPermissions(CourseVideoCourseDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
										isOk_call = false;
									}
								}


								if (isOk_call) {
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
									if (ActivityCompat.checkSelfPermission(CourseVideoCourseDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
										return;
									}
									startActivity(intent);
								} else {
									mPopWindow.dismiss();
								}
							} else {
								ToastUtil.showLongToast(CourseVideoCourseDetailActivity.this, "没有被授权拨打电话");
								mPopWindow.dismiss();
							}
						})
						.subscribe();
			}
		});
		rl_message_consult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CourseVideoCourseDetailActivity.this, IMWebViewActivity.class);
				startActivity(intent);
				mPopWindow.dismiss();
			}
		});

		View rootview = LayoutInflater.from(this).inflate(R.layout.version_course_details_page, null);
		mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
	}

	// Handles the five floating tool buttons, then closes the menu with animation. Every analytics
	// label reads courseDetailDataBean; this works because only the COURSE paths make the menu
	// visible.
	@OnClick({R.id.fab_together, R.id.fab_note, R.id.fab_share, R.id.fab_collection, R.id.fab_download})
	public void fabMenuOnClick(View v) {
		switch (v.getId()) {
			case R.id.fab_together:
				Intent learnIntent = new Intent(this, LearnTogetherActivity.class);
				learnIntent.putExtra("course_title", course_title);
				learnIntent.putExtra("vid", vid);
				startActivity(learnIntent);
				HashMap<String, String> maptogether = new HashMap<>();
				maptogether.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
				MobclickAgent.onEvent(context, "video_play_tools_together", maptogether);
				try {
					JSONObject properties = new JSONObject();
					properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
					SensorsDataAPI.sharedInstance(context).track("video_play_tools_together", properties);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case R.id.fab_note:
				Intent noteIntent = new Intent(this, NoteActivity.class);
				noteIntent.putExtra("vid", vid);
				// Passes the play position divided by 1000, so 125400 gives 125, together with the
				// jid and zid held statically on MediaPlayFragment.
				noteIntent.putExtra("video_time_sec", playerFragment.currentPlayPosition / 1000);
				noteIntent.putExtra("jid", MediaPlayFragment.jid);
				noteIntent.putExtra("zid", MediaPlayFragment.zid);
				startActivity(noteIntent);

				HashMap<String, String> mapnot = new HashMap<>();
				mapnot.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
				MobclickAgent.onEvent(context, "video_play_tools_note", mapnot);
				try {
					JSONObject properties = new JSONObject();
					properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
					SensorsDataAPI.sharedInstance(context).track("video_play_tools_note", properties);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case R.id.fab_collection:
				// Chooses between adding and removing a favorite from isCollection. The icon and
				// the flag change only when the server answers with flag 1.
				if (isCollection) {
					removeFavoriteCourseData();
				} else {
					favoriteCourseData();
				}
				HashMap<String, String> mapcollect = new HashMap<>();
				mapcollect.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
				MobclickAgent.onEvent(context, "video_play_tools_collect", mapcollect);
				try {
					JSONObject properties = new JSONObject();
					properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
					SensorsDataAPI.sharedInstance(context).track("video_play_tools_collect", properties);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case R.id.fab_download:
			
				// Request code 5 brings the chosen ids back through onActivityResult into
				// courseDetailFragment.setChoice.
				Intent downloadIntent = new Intent(this, CourseDownloadChoiceActivity.class);
				downloadIntent.putExtra("chapterList", (Serializable) groups);
				startActivityForResult(downloadIntent, 5);
				HashMap<String, String> mapdown = new HashMap<>();
				mapdown.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
				MobclickAgent.onEvent(context, "video_play_tools_download", mapdown);
				try {
					JSONObject properties = new JSONObject();
					properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
					SensorsDataAPI.sharedInstance(context).track("video_play_tools_download", properties);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case R.id.fab_share:
				showShare();
				HashMap<String, String> mapshare = new HashMap<>();
				mapshare.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
				MobclickAgent.onEvent(context, "video_play_tools_share", mapshare);
				try {
					JSONObject properties = new JSONObject();
					properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
					SensorsDataAPI.sharedInstance(context).track("video_play_tools_share", properties);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
		fabMenu.toggle(true);
	}

	// Binds the header views, the tab analytics, the back button and the quick-buy button, then
	// builds the handout popup. It runs before any data arrives, so every listener reads the beans
	// only at tap time.
	private void initView() {
		fabMenu.setClosedOnTouchOutside(true);
		fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
			@Override
			public void onMenuToggle(boolean opened) {
				if (opened) {
					HashMap<String, String> maptogether = new HashMap<>();
					maptogether.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
					MobclickAgent.onEvent(context, "video_play_tools", maptogether);
					try {
						JSONObject properties = new JSONObject();
						properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
						SensorsDataAPI.sharedInstance(context).track("video_play_tools", properties);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		course_name = (TextView) findViewById(R.id.course_name);
		shichang = (TextView) findViewById(R.id.text_shichang);
		ll_quick_buy = (RelativeLayout) findViewById(R.id.ll_quick_buy);
		quick_buy = (LinearLayout) findViewById(R.id.quick_buy);
		course_tab = (TabLayout) findViewById(R.id.tl_title);
		mViewPager = (ViewPager) findViewById(R.id.vp_detial_buy);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_buytext = (TextView) findViewById(R.id.tv_buytext);
		tv_jiewords = (TextView) findViewById(R.id.tv_jiewords);
		iv_back.setOnClickListener(view -> finish());
		// Matches tabs by their visible title text. A title renamed in initFragments needs the
		// same change here, or its event stops being logged.
		course_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				HashMap<String, String> map = new HashMap<>();
				if (type == COURSE) {
					map.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
					if ("详情".equals(tab.getText().toString())) {
						MobclickAgent.onEvent(CourseVideoCourseDetailActivity.this, "video_detail_detail_btn", map);
						try {
							JSONObject properties = new JSONObject();
							properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
							SensorsDataAPI.sharedInstance(context).track("video_detail_detail_btn", properties);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if ("目录".equals(tab.getText().toString())) {
						MobclickAgent.onEvent(CourseVideoCourseDetailActivity.this, "video_detail_catalog_btn", map);
						try {
							JSONObject properties = new JSONObject();
							properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
							SensorsDataAPI.sharedInstance(context).track("video_detail_catalog_btn", properties);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if ("课堂笔记".equals(tab.getText().toString())) {
						MobclickAgent.onEvent(CourseVideoCourseDetailActivity.this, "video_detail_note_btn", map);
						try {
							JSONObject properties = new JSONObject();
							properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
							SensorsDataAPI.sharedInstance(context).track("video_detail_note_btn", properties);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else if (type == PACKAGE) {
					map.put("套餐", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
					if ("详情".equals(tab.getText().toString())) {
						MobclickAgent.onEvent(CourseVideoCourseDetailActivity.this, "video_detail_detail_btn", map);
						try {
							JSONObject properties = new JSONObject();
							properties.put("课程", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
							SensorsDataAPI.sharedInstance(context).track("video_detail_detail_btn", properties);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if ("套餐详情".equals(tab.getText().toString())) {
						MobclickAgent.onEvent(CourseVideoCourseDetailActivity.this, "video_detail_catalog_btn", map);
						try {
							JSONObject properties = new JSONObject();
							properties.put("课程", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
							SensorsDataAPI.sharedInstance(context).track("video_detail_catalog_btn", properties);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		// A user counts as logged in when the uid string is non-empty and not "0"; otherwise
		// LoginActivity opens. OFFLINE, BOOK, PACKAGE and LIVE go straight to
		// ConfirmOrderActivity. COURSE logs the tap and then follows can_buy_section.
		quick_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getUidString())
						&& !"0".equals(SharedPreferenceUtil.getInstance().getUser().getUidString())) {
					HashMap<String, String> map = new HashMap<>();
					if (type == OFFLINE) {
						// 线下课
						Intent intent = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
						startActivity(intent);
						map.put("课程", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
						MobclickAgent.onEvent(CourseVideoCourseDetailActivity.this, "o2o_detail_purchase_btn", map);
						try {
							JSONObject properties = new JSONObject();
							properties.put("课程", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
							SensorsDataAPI.sharedInstance(context).track("o2o_detail_purchase_btn", properties);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (type == BOOK) {
						// 书籍
						Intent intent = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
						startActivity(intent);
						map.put("书籍", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
						MobclickAgent.onEvent(CourseVideoCourseDetailActivity.this, "book_detail_purchase_btn", map);
						try {
							JSONObject properties = new JSONObject();
							properties.put("课程", bookOfflineCoursesBean.getData().getVideo().getVideo_title() + "¥" + bookOfflineCoursesBean.getData().getVideo().getT_price());
							SensorsDataAPI.sharedInstance(context).track("book_detail_purchase_btn", properties);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (type == PACKAGE) {
						// 线上套餐
						Intent intent = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
						startActivity(intent);
						map.put("套餐", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
						MobclickAgent.onEvent(CourseVideoCourseDetailActivity.this, "album_detail_purchase_btn", map);
						try {
							JSONObject properties = new JSONObject();
							properties.put("课程", coursePackageDetailsBean.getData().getAlbum().getAlbum_title() + "¥" + coursePackageDetailsBean.getData().getAlbum().getPrice());
							SensorsDataAPI.sharedInstance(context).track("album_detail_purchase_btn", properties);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (type == LIVE) {
						// 线上直播课
						Intent intent = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
						startActivity(intent);
					} else {
						map.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
						MobclickAgent.onEvent(CourseVideoCourseDetailActivity.this, "video_detail_purchase_btn", map);
						try {
							JSONObject properties = new JSONObject();
							properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
							SensorsDataAPI.sharedInstance(context).track("video_detail_purchase_btn", properties);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (can_buy_section == 0) { // 整课课程
							// Same queueing as the buy-all branch of showBuyPopUpWindow. Every
							// section is queued, sections bought and still valid are removed by
							// id, and ConfirmOrderActivity opens for the remainder.
							for (int i = 0; i < groups.size(); i++) {
								SectionBean.DataBean.DirBean chapter = groups.get(i);
								for (int y = 0; y < chapter.getJielist().size(); y++) {
									SectionBean.DataBean.DirBean.JielistBean section = chapter.getJielist()
											.get(y);
									SelectCourseBean selectCourseBean = new SelectCourseBean();
									selectCourseBean.setGroup_child(chapter.getOrder() + "." + section.getOrder());
									selectCourseBean.setChildName(section.getVideo_title());
									selectCourseBean.setChildDuration(section.getDuration());
									selectCourseBean.setIsBuy(section.getIsBuy());
									selectCourseBean.setChildId(section.getId());
									if (section.getIsBuy() == 1 && !Constants.isExpireNew(section.getExpire_time())) {
										childids.add(section.getId());
									}
									selectCourseBean.setChildId(section.getId());
									MultiCourseBuyActivity.selectedJieIds.add(selectCourseBean);
								}
							}
							for (int i = MultiCourseBuyActivity.selectedJieIds.size() - 1; i >= 0; i--) {
								for (String item : childids) {
									if (MultiCourseBuyActivity.selectedJieIds.get(i).getChildId().equals(item)) {
										MultiCourseBuyActivity.selectedJieIds.remove(i);
										break;
									}
								}
							}
							Constants.KCTYPE = "1";
							Intent payintent = new Intent(CourseVideoCourseDetailActivity.this, ConfirmOrderActivity.class);
							startActivity(payintent);
						} else {
							showBuyPopUpWindow();
						}
					}
				} else {
					Intent intent = new Intent(CourseVideoCourseDetailActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		initCourseHandoutPopuwindow();
	}

	// Builds the handout popup: a title, a back button that dismisses it, and a JavaScript-enabled
	// WebView that getCourseHandoutData later fills. It is not focusable, so the page underneath
	// keeps key focus.
	private void initCourseHandoutPopuwindow() {
		View popupView = LayoutInflater.from(context).inflate(R.layout.course_handout_popupwindow, null);
		TextView back = (TextView) popupView.findViewById(R.id.tv_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handoutPopupWindow.dismiss();
			}
		});
		tvHandoutTitle = (TextView) popupView.findViewById(R.id.tv_title);
		webviewHandout = (WebView) popupView.findViewById(R.id.webview);
		WebSettings sws = webviewHandout.getSettings();
		sws.setJavaScriptEnabled(true);
		webviewHandout.setWebChromeClient(new WebChromeClient() {
		});
		webviewHandout.setWebViewClient(new WebViewClient() {
		});

		// The -1 width and height mean MATCH_PARENT. On API 24 and above, showAsDropDown is
		// replaced by showAtLocation at the anchor's bottom edge in window coordinates. On API 25
		// the height is also cut to the space left below the anchor.
		handoutPopupWindow = new PopupWindow(-1, -1) {
			@Override
			public void dismiss() {
				super.dismiss();
			}

			@Override
			public void showAsDropDown(View anchor, int xoff, int yoff) {
				if (Build.VERSION.SDK_INT >= 24) {
					int[] location = new int[2];
					anchor.getLocationInWindow(location);
					// SDK 25 上需手动设置高度
					if (Build.VERSION.SDK_INT == 25) {
						DisplayMetrics dm = new DisplayMetrics();
						WindowManager wm = (WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
						wm.getDefaultDisplay().getMetrics(dm);
						int screenHeight = dm.heightPixels;
						// Example: a 1920-pixel screen, an anchor top of 200, an anchor height of
						// 608 and a yoff of -2 give 1920 - 200 - 608 + 2 = 1114.
						setHeight(screenHeight - location[1] - anchor.getHeight() - yoff);
					}
					showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
				} else {
					super.showAsDropDown(anchor, xoff, yoff);
				}
			}
		};
		handoutPopupWindow.setContentView(popupView);
		handoutPopupWindow.setFocusable(false);// 设置PopupWindow不可获得焦点
		handoutPopupWindow.setTouchable(true); // 设置PopupWindow可触摸
		handoutPopupWindow.setOutsideTouchable(false); // 设置非PopupWindow区域不可触摸

	}

	// Request codes 1 and 5 both hand the returned string list to courseDetailFragment.setChoice,
	// and a result without data changes nothing. courseDetailFragment exists only once
	// initFragments has run for a COURSE item.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
			case 5:
				if (data != null) {
					ArrayList<String> list = data.getStringArrayListExtra("intent");
					courseDetailFragment.setChoice(list);
				}
				break;
		}
	}

	// Shares through OnekeyShare with the course title, cover image and a detail link ending in
	// vid. The same text fills both the message and the comment. SSO is turned off for
	// authorization.
	public void showShare() {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(course_title);
		oks.setTitleUrl("http://www.course-site.example/course/detail/" + vid);
		oks.setText("我正在示例网校app观看课程：" + course_title + "，快来一起学习吧~");
		oks.setImageUrl(imageurl);
		oks.setUrl("http://www.course-site.example/course/detail/" + vid);
		oks.setComment("我正在示例网校app观看课程：" + course_title + "，快来一起学习吧~");
		oks.setSite(getString(us.feras.mdv.R.string.app_name));
		oks.setSiteUrl("http://www.course-site.example/course/detail/" + vid);
		oks.show(CourseVideoCourseDetailActivity.this);
	}


	// Share callback that logs errors and ignores completion and cancel.
	public class sharecall implements PlatformActionListener {
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		}
		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			Logger.e(throwable.toString());
		}
		@Override
		public void onCancel(Platform platform, int action) {
		}
	}

	// Orders the single section at CourseDetailFragment.groupPosition and childPosition. A section
	// id of 1234 gives the body {"course":[1234],"album":[],"coupon":[]}. The reply is serialized
	// back to JSON and sent to handler3 as what 6. groups must already hold that position, or get
	// throws.
	public void ZeroBuy() {
		SectionBean.DataBean.DirBean chapter = groups.get(CourseDetailFragment.groupPosition);
		SectionBean.DataBean.DirBean.JielistBean section = chapter.getJielist()
				.get(CourseDetailFragment.childPosition);
		String newjsonstring = "{\"course\":[" + section.getId() + "],\"album\":[],\"coupon\":[]}";
		RequestOrderInfoTask reqorder = new RequestOrderInfoTask(CourseVideoCourseDetailActivity.this,handler3);
		RetrofitSingleton.getInstance().getsApiService()
				.createOrderData(newjsonstring, SharedPreferenceUtil.getInstance().getUser().getUidString(), "android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(orderCreateBean -> {
					String result = new Gson().toJson(orderCreateBean);
					Message msg = handler3.obtainMessage(6, result);
					handler3.sendMessage(msg);
				}, throwable -> Logger.e(throwable.toString()));
	}

	// Receives the chapter list and counts sections that are bought and unexpired. With at least
	// one such section, the tool menu shows and the buy bar hides; otherwise the reverse. It then
	// labels the header with the first section of CourseDetailFragment.chapterList.
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hellEventBus(EventBusSendGroupsChilds cl) {
		groups = cl.getGroups();
		//统计已购买且未过期的小节数，决定购买按钮是否显示
		hasbuyamount = 0;
		for (int i = 0; i < groups.size(); i++) {
			SectionBean.DataBean.DirBean chapter = groups.get(i);
			for (int y = 0; y < chapter.getJielist().size(); y++) {
				SectionBean.DataBean.DirBean.JielistBean section = chapter.getJielist()
						.get(y);
				// expire_time must be a decimal number, or parseLong throws and the handler stops
				// before the buttons are updated.
				long expire = Long.parseLong(section.getExpire_time());
				if(section.getIsBuy() == 0 && Constants.isExpireNew(section.getExpire_time())){

				}
				if(section.getIsBuy() == 1 && !Constants.isExpireNew(section.getExpire_time())){
					hasbuyamount++;
				}
				allcourse++;
			}
		}
		if(hasbuyamount >= 1){
			fabMenu.setVisibility(View.VISIBLE);
			ll_quick_buy.setVisibility(View.GONE);
		}else {
			fabMenu.setVisibility(View.GONE);
			ll_quick_buy.setVisibility(View.VISIBLE);
		}
		// Requires CourseDetailFragment.chapterList to have a first chapter with a first section.
		// The header always reads 1.1 followed by that section's title, and free_Videoid takes its
		// video id.
		SectionBean.DataBean.DirBean firstChapter = CourseDetailFragment.chapterList.get(0);
		SectionBean.DataBean.DirBean.JielistBean firstSection = firstChapter.getJielist()
				.get(0);
		course_name.setText("1.1 " + firstSection.getVideo_title());
		shichang.setText(firstSection.getDuration());
		free_Videoid = firstSection.getVideo_id();
	}

	public int hasbuyamount = 0;
	public int allcourse = 0;

	// Sets the header to the selected section's label and duration. free_Videoid and selectjieid
	// come from the section at CourseDetailFragment's static positions. groups is also indexed
	// with this activity's own positions, which must be in range.
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hellEventBus(EventSendInfoToDetailHead cl) {
		String group_child = cl.getGroup_child();
		String title = cl.getTitle();
		String duration = cl.getDuration();
		int watchbuttonstate = cl.getWatchButtonState();
		SectionBean.DataBean.DirBean chapter = groups.get(groupPosition);
		SectionBean.DataBean.DirBean.JielistBean bean = chapter.getJielist()
				.get(childPosition);


		course_name.setText(group_child + " " + title);
		shichang.setText(duration);
		SectionBean.DataBean.DirBean chapter1 = groups.get(CourseDetailFragment.groupPosition);
		SectionBean.DataBean.DirBean.JielistBean section = chapter1.getJielist()
				.get(CourseDetailFragment.childPosition);
		free_Videoid = section.getVideo_id();
		selectjieid = section.getId();


	}

	// Opens the per-section purchase popup when the event text is exactly popBuy.
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hellEventBus(EventBusPopBuy cl) {
		String popupBuy = cl.getPopupBuy();
		if(popupBuy.equals("popBuy")) {
			showBuyPopUpWindow();
		}
	}

	// On refreshCourse, for example after handler3 reports a zero-price order, reloads details and
	// favorites for single items or the package data for PACKAGE. This rebuilds the header and
	// tabs with the new buy state.
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hellEventBus(EventRefreshBuyCourse cl) {
		String msg = cl.getMsg();
		if (msg.equals("refreshCourse")) {
			if (type == COURSE || type == BOOK || type == OFFLINE || type == LIVE) {
				getCourseDetailsData();
				if(SharedPreferenceUtil.getInstance().getUser().getUid() > 0){
					getCourseFavoriteData();
				}
			}else if(type == PACKAGE) {
				getPackageCourseData();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hellEventBus(EventBusMainActivityLoginState cl) {
		String result = cl.getMsg();
		if(result.equals("500")){
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hellEventBus(EventBusInstantLoginState cl) {
		String result = cl.getMsg();
		if(result.equals("500")){
		}
	}

	// Replaces whatever fragment sits in free_player_layout. COURSE gets a MediaPlayFragment built
	// from courseDetailDataBean; the other kinds get a HeaderNOtVideoPlayerFragment built from
	// their own bean. The tab pages are then rebuilt. Each data callback calls this, so every
	// reload rebuilds both.
	public void initContainer() {
		freeplayerLayout = (RelativeLayout) findViewById(R.id.free_player_layout);

		if (type == COURSE) {
			 playerFragment = new MediaPlayFragment(courseDetailDataBean);
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.free_player_layout, playerFragment);
			transaction.commit();
			initFragments();
		} else {
			if (type == PACKAGE) {
				headerNOtVideoPlayerFragment = new HeaderNOtVideoPlayerFragment(
						coursePackageDetailsBean, type, vid);
			} else if (type == BOOK || type == OFFLINE) {
				headerNOtVideoPlayerFragment = new HeaderNOtVideoPlayerFragment(
						bookOfflineCoursesBean, type, vid);
			} else if (type == LIVE) {
				headerNOtVideoPlayerFragment = new HeaderNOtVideoPlayerFragment(liveCourseBean, type, vid);
			}
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.free_player_layout, headerNOtVideoPlayerFragment);
			transaction.commit();
			initFragments();
		}
	}

	// Sizes the header to 9/16 of the screen width with integer division, so a width of 1080 gives
	// 607.
	private void initHeadView() {
		getWindowManager();
		freeplayerLayout = (RelativeLayout)findViewById(R.id.free_player_layout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) freeplayerLayout.getLayoutParams();
		params.height = DensityUtil.getScreenWidth(this)* 9 / 16;
		freeplayerLayout.setLayoutParams(params);
	}

	// Picks the pages for the current kind. PACKAGE gets an intro and a package page. BOOK and
	// OFFLINE get a single intro page with the tab strip hidden. LIVE adds a playback list only
	// when it is bought and has more_live_back entries.
	private void initFragments() {

		ArrayList<Fragment> fragments = new ArrayList<>();

		if (type == COURSE) {
			// Nothing is bought when jie_buy_count is below 1 and isbuy is not 1. jsonExpand
			// zeroes both for an expired purchase, so an expired course shows the three for-sale
			// tabs again.
			if(courseDetailDataBean.getData().getVideo().getJie_buy_count() < 1 && courseDetailDataBean.getData().getVideo().getIsbuy() != 1) {
				courseIntroFragment = new CourseIntroFragment(courseDetailDataBean, type, vid);
				fragments.add(courseIntroFragment);

				Bundle data = new Bundle();
				data.putString("vid", vid);
				
				courseDetailFragment = new CourseDetailFragment(courseDetailDataBean);
				courseDetailFragment.setArguments(data);
				fragments.add(courseDetailFragment);
				myOrderPracticeFragment = new MyOrderPracticeFragment(vid);
				fragments.add(myOrderPracticeFragment);
				setTabTitle(new String[]{"详情", "目录", "课堂笔记"});
			} else  {
				// Once something is bought, only the catalogue page remains and the tab strip is
				// hidden. The title is passed along, and the download extra too when it is
				// non-empty.
				Bundle data = new Bundle();
				data.putString("vid", vid);
				data.putString("title", courseDetailDataBean.getData().getVideo().getVideo_title());
				if (!TextUtils.isEmpty(download)) {
					data.putString("download", download);
				}

				courseDetailFragment = new CourseDetailFragment(courseDetailDataBean);
				courseDetailFragment.setArguments(data);
				fragments.add(courseDetailFragment);
				setTabTitle(new String[]{"目录"});
				course_tab.setVisibility(View.GONE);

			}

		} else if (type == PACKAGE) {

			courseIntroFragment = new CourseIntroFragment(coursePackageDetailsBean, type, vid);
			fragments.add(courseIntroFragment);
			CoursePackageDetailsFragment coursePackageDetailsFragment = new CoursePackageDetailsFragment(coursePackageDetailsBean);
			fragments.add(coursePackageDetailsFragment);
			setTabTitle(new String[]{"详情", "套餐课程"});

		} else if (type == BOOK || type == OFFLINE) {

			courseIntroFragment = new CourseIntroFragment(bookOfflineCoursesBean, type, vid);
			fragments.add(courseIntroFragment);
			setTabTitle(new String[]{"详情"});
			course_tab.setVisibility(View.GONE);

		} else if (type == LIVE) {
				if(liveCourseBean.getData().getVideo().getMore_live_back() == null || liveCourseBean.getData().getVideo().getMore_live_back().size() == 0) {
					courseIntroFragment = new CourseIntroFragment(liveCourseBean, type, vid);
					fragments.add(courseIntroFragment);
					setTabTitle(new String[]{"详情"});
					course_tab.setVisibility(View.GONE);

				} else {
					if(liveCourseBean.getData().getVideo().getIsbuy() == 1){
						courseIntroFragment = new CourseIntroFragment(liveCourseBean, type, vid);
						fragments.add(courseIntroFragment);
						FragmentLiveMoreBackPlay fragmentLiveMoreBackPlay = new FragmentLiveMoreBackPlay(liveCourseBean);
						fragments.add(fragmentLiveMoreBackPlay);
						setTabTitle(new String[]{"详情", "回放目录"});
						course_tab.setVisibility(View.VISIBLE);
					}else {
						courseIntroFragment = new CourseIntroFragment(liveCourseBean, type, vid);
						fragments.add(courseIntroFragment);
						setTabTitle(new String[]{"详情"});
						course_tab.setVisibility(View.GONE);
					}
				}
			}
			// Every branch above has set the titles that the adapter and the offscreen limit read.
			// The limit keeps all pages alive; three tabs give 2. For a single tab the 0 is raised
			// by ViewPager to its default of 1.
			adapter = new CourseViewPagerAdapter(getSupportFragmentManager(), getTabTitle(), fragments);
		mViewPager.setAdapter(adapter);
		mViewPager.setOffscreenPageLimit(getTabTitle().length - 1);
		course_tab.setupWithViewPager(mViewPager);
	}

	// Parses a COURSE detail reply into courseDetailDataBean. With flag 1 it copies fields into
	// the shared statics, picks the price and the buttons, and then calls initContainer. An
	// expired purchase is downgraded by zeroing isbuy and jie_buy_count and setting isExpire, so
	// every later check treats the course as for sale.
	private void jsonExpand(String result) {
		Gson gson = new Gson();
		courseDetailDataBean = gson.fromJson(result, CourseDetailDataBean.class);
		int flag = courseDetailDataBean.getFlag();
		if (flag == 1) {
			if (courseDetailDataBean.getData().getVideo().getIsbuy() == 1 && courseDetailDataBean.getData().isExpire()) {
				courseDetailDataBean.getData().getVideo().setIsbuy(0);
				courseDetailDataBean.getData().getVideo().setJie_buy_count(0);
				isExpire = true;
			} else {
				isExpire = false;
			}

			porder =courseDetailDataBean.getData().getLast_info().getPorder();
			corder =courseDetailDataBean.getData().getLast_info().getOrder();
			// Reads the first Other_message entry, so that list must be non-empty or get(0)
			// throws.
			payment_Insurance =courseDetailDataBean.getData().getVideo().getOther_message().get(0).getNormal();
			bao =courseDetailDataBean.getData().getVideo().getOther_message().get(0).getShortX();
			videoStrTag =courseDetailDataBean.getData().getVideo().getVideo_str_tag();
			video_introduction =courseDetailDataBean.getData().getVideo().getVideo_introduction();
			for (int i = 0; i < courseDetailDataBean.getData().getVideo().getClass_course_tag().size(); i++) {
				list.add(courseDetailDataBean.getData().getVideo().getClass_course_tag().get(i).toString());
			}

				course_title = courseDetailDataBean.getData().getVideo().getVideo_title();
				title = courseDetailDataBean.getData().getVideo().getVideo_title();
				course_duration = courseDetailDataBean.getData().getVideo().getDuration();
				starNumber = courseDetailDataBean.getData().getVideo().getStarlevel();
				countBuy = "" + courseDetailDataBean.getData().getVideo().getCount_buy();
				imageurl = courseDetailDataBean.getData().getVideo().getImgurl();

				isbuy = courseDetailDataBean.getData().getVideo().getIsbuy();
			
				// Is_tlimit equal to 1 selects t_price, and any other value falls back to
				// v_price.
				if(courseDetailDataBean.getData().getVideo().getIs_tlimit() == 1){
					t_price = courseDetailDataBean.getData().getVideo().getT_price();
				}else {
					t_price = courseDetailDataBean.getData().getVideo().getV_price();
				}
		
				// With nothing bought, the tool menu hides and the buy bar shows; otherwise the
				// reverse. The check runs after the expiry downgrade above.
				if(courseDetailDataBean.getData().getVideo().getIsbuy() != 1 && courseDetailDataBean.getData().getVideo().getJie_buy_count() < 1){
					fabMenu.setVisibility(View.GONE);
					ll_quick_buy.setVisibility(View.VISIBLE);
				}else {
					fabMenu.setVisibility(View.VISIBLE);
					ll_quick_buy.setVisibility(View.GONE);
				}
			initContainer();
		} 
	}
	// Parses the catalogue through XpathJson and fills mChapters and mSections, making sure each
	// section has a DownloadInfo record in DataSet. It also records the expiry in
	// BaseActivity.vidExpire: the expire_time when Constants.isExpireNew reports it, null
	// otherwise.
	private void ParseCourseDetailWithJsonExpand(String result) {
		XpathJson xpathJson = XpathJson.getInstance();
		CourseDetailData courseDetailData = xpathJson.getCourseDetail(result);
		int flag = courseDetailData.getFlag();
		if (flag == 1) {
			String msg = courseDetailData.getMsg();
			CourseDetailData.DataBean data = courseDetailData.getData();
			data.getVideo().getAllow_download();
			String expire_time = data.getVideo().getExpire_time();
			BaseActivity.vidExpire.put(vid, Constants.isExpireNew(expire_time) ? expire_time : null);
			course_title = data.getVideo().getVideo_title();
			imageurl  = data.getVideo().getImgurl();
			data.getVideo().getTeacher();
			List<CourseDetailData.DataBean.DirBean> dir = data.getDir();
			List<String> downloadedFiles = addOldVideo();
				for (int i = 0; i < dir.size(); i++) {
					CourseDetailData.DataBean.DirBean dirBean = dir.get(i);
					String group_video_title = dirBean.getVideo_title();
					String zhangid = dirBean.getId();
					String order = dirBean.getOrder();
					Map<String, String> group1 = new HashMap<>();
					group1.put("group", group_video_title);
					group1.put("zhangid", zhangid);
					group1.put("order", order);
					mChapters.add(group1);
					List<CourseDetailData.DataBean.DirBean.JielistBean> jielist = dirBean.getJielist();
					List<Map<String, String>> child1 = new ArrayList<>();
					for (int j = 0; j < jielist.size(); j++) {
						CourseDetailData.DataBean.DirBean.JielistBean jieListBean = jielist.get(j);
						String video_title = jieListBean.getVideo_title();
						String video_id = jieListBean.getVideo_id();
						String duration = jieListBean.getDuration().trim();
						String allow_download1 = jieListBean.getAllow_download();
						String isfree = jieListBean.getIsfree();
						String isStudy = "" + jieListBean.getIsStudy();
						String order_child = jieListBean.getOrder();
						String jieid = jieListBean.getId();
						int watched_count = jieListBean.getWatched_count();
						String has_inclass_exercises = "" + jieListBean.isHas_inclass_exercises();
						boolean has_topics = jieListBean.isHas_topics();
						// xuhao encodes position as chapter*100+section, so chapter 2, section 3
						// gives 203; it stays unique only while chapters hold fewer than 100
						// sections. jie_data is the display label 2.3, built from list positions
						// rather than the server's order.
						String xuhao = "" + ((i + 1)*100 + (j + 1));
						String jie_data = (i + 1) + "." + (j + 1);
						String video_title2 = jie_data + " " + video_title;
						String courseTime = "0";
						// A stored record that has neither an exercise flag nor a chapter id is
						// removed, so the next step recreates it with every field.
						if (DataSet.hasDownloadInfo(video_id) && DataSet.getDownloadInfo(video_id).getHasExercises() == null && DataSet.getDownloadInfo(video_id).getZhangid() == null) {
							DataSet.removeDownloadInfo(video_id);
						}
						// A new record starts with status -1. If an .mp4 named after its video id
						// already exists in the download folder, it is stored with status 400 and
						// the id is written as "1" into the jiami preferences.
						if (!DataSet.hasDownloadInfo(video_id)) {
							DownloadInfo downloadInfo = new DownloadInfo(jie_data, xuhao, has_inclass_exercises,
									zhangid, jieid, imageurl, course_title, video_id, video_title, video_title2, -1, vid, course_duration, duration, 0, 0, courseTime, 0);
							DataSet.addDownloadInfo(downloadInfo);
							if (downloadedFiles.contains(downloadInfo.getVideoId())) {
								downloadInfo.setStatus(400);
								DataSet.updateDownloadInfo(downloadInfo);

								SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("jiami", MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString(downloadInfo.getVideoId(), "1");
								editor.commit();

							}
						} else {
							// For an existing record only courseTime changes: "1" when
							// Constants.isExpireNew reports the course expiry, "0" otherwise.
							if (Constants.isExpireNew(expire_time)) {
								courseTime = "1";
							} else {
								courseTime = "0";
							}
							DataSet.getDownloadInfo(video_id).setCourseTime(courseTime);
						}
					

						// Every value is stored as a string, so numbers and booleans such as
						// watched_count and has_topics must be parsed back by whatever reads these
						// maps.
						Map<String, String> child1Data1 = new HashMap<>();
						child1Data1.put("video_id", video_id);
						child1Data1.put("child", video_title);
						child1Data1.put("allow_download", allow_download1);
						child1Data1.put("isfree", isfree);
						child1Data1.put("isStudy", isStudy);
						child1Data1.put("duration", duration);
						child1Data1.put("order", order_child);
						child1Data1.put("watched_count", "" + watched_count);
						child1Data1.put("has_topics", "" + has_topics);
						child1Data1.put("xuhao", xuhao);
						child1Data1.put("jie_data", jie_data);
						child1Data1.put("jieid", jieid);
						child1.add(child1Data1);
					}
					mSections.add(child1);
				}

		}
	}

	// Lists the .mp4 files in Constants.VIDEO_DOWNLOAD and returns their names without the
	// extension, so abc123.mp4 gives abc123. A missing folder, a file path or a null listing gives
	// an empty list.
	private List<String> addOldVideo() {
		String dirPath = Constants.VIDEO_DOWNLOAD;
		File fileDir = new File(dirPath);
		List<String> fileDownloaded = new ArrayList<>();
		if (fileDir.exists() && fileDir.isDirectory()) {
			File[] videoFiles = fileDir.listFiles();
			if (videoFiles != null && videoFiles.length > 0) {
				for (File videoFile : videoFiles) {
					String fileName = videoFile.getName();
					if (fileName.endsWith(".mp4")) {
						String videoId = videoFile.getName().substring(0, fileName.length() - 4);
						fileDownloaded.add(videoId);
					}
				}
			}
		}
		return fileDownloaded;
	}

	@Override
	public void onFragmentInteraction(Uri uri) {

	}

	// Replaces the shared chapter list with the one CourseDetailFragment sends; the child lists
	// are not kept.
	@Override
	public void SendMessage(List<SectionBean.DataBean.DirBean> groups,
							List<List<SectionBean.DataBean.DirBean.JielistBean>> childs) {
		CourseVideoCourseDetailActivity.groups = groups;
	}

	// Stores the selected positions for the EventSendInfoToDetailHead handler.
	@Override
	public void Sendmessage2(int childPosition, int groupPosition) {
		this.childPosition = childPosition;
		this.groupPosition = groupPosition;


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				res = true;
				break;
			default:
				res = super.onOptionsItemSelected(item);
				break;
		}
		return res;
	}

	@Override
	public void onFragmentInteraction(boolean isContinuous, String continuousVideo_id) {

	}

	// Titles for the ViewPager adapter, set by initFragments before the adapter is built.
	private String[] tabTitle;
	public void setTabTitle(String... tabTitle) {
		this.tabTitle = tabTitle;
	}
	public String[] getTabTitle() {
		return tabTitle;
	}


	// Receiver for the android.intent.action.PAY_FINISH broadcast. Any such broadcast finishes the
	// page, whatever it carries.
	BroadcastReceiver mReceiver;
	private void registerBroadCastReceiver() {
		// 创建广播的BroadcastReceiver
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
			}
		};
		// 支付完成后关闭本页面
		IntentFilter intentFilter = new IntentFilter(
				"android.intent.action.PAY_FINISH");
		// 注册广播
		registerReceiver(mReceiver, intentFilter);
	}

	// Resets CourseDetailFragment's static positions to 0, so a later detail page starts at the
	// first section. It then unregisters the receiver and EventBus and disposes the three RxBus
	// subscriptions. All three were created in onCreate, so they are non-null here.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CourseDetailFragment.groupPosition = 0;
		CourseDetailFragment.childPosition = 0;
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		EventBus.getDefault().unregister(this);
		disposable.dispose();
		subscribeLogin.dispose();
		zeroBuy.dispose();
	}

	/**
	 * 获取课程详情数据
	 */
	private void getCourseDetailsData(){
		RetrofitSingleton.getInstance().getsApiService()
				.getCourseDEtailData(getUserUid()+"", vid,"2",vid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError(new Consumer<Throwable>(){
					@Override
					public void accept(Throwable throwable) throws Exception {
						String coursestring = SharedPreferenceUtil.getInstance().getString("course"+vid,"");
						if (!checkNetWorkStatus(context) && !TextUtils.isEmpty(coursestring)){
							jsonExpand(coursestring);
						}else {
							ToastUtil.showShortToast(context,"未获取到课程，请联系工作人员");
							finish();
						}
					}
				})
				.subscribe(new Consumer<JsonObject>() {
					@Override
					public void accept(JsonObject jsonObject) throws Exception {
						int flag = jsonObject.get("flag").getAsInt();
						if (flag != 1) {
							com.ixneren.dxkt.common.utils.ToastUtil.showShort(jsonObject.get("msg").getAsString());
						} else {
							SharedPreferenceUtil.getInstance().putString("course"+vid,new Gson().toJson(jsonObject));
							// Only kctype 1 triggers getCoursePriceData, since only recorded
							// courses sell per section. An unknown kctype leaves type as it was.
							int kctype = jsonObject.getAsJsonObject("data").getAsJsonObject("video").get("kctype").getAsInt();
							switch (kctype) {
								// 0: 线下小班课;1:线上录播课;2:直播课;3:线上图书课
								case 0:
									type = OFFLINE;
									break;
								case 1:
									type = COURSE;
									if (cache) {
										groups.clear();
									}
									getCoursePriceData();
									break;
								case 2:
									type = LIVE;
									break;
								case 3:
									type = BOOK;
									break;
							}

							Gson gson = new Gson();
							if (type == COURSE) {
								// COURSE replies go through jsonExpand as a JSON string, which
								// sets the buttons and builds the header and tabs.
								jsonExpand(gson.toJson(jsonObject));
								video_intro = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">"+
										"<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">"+
										"<style> body {margin:0 20px;font-size:32px;}.container img { width: 100%%; height:100%% }</style></head>" +
										"<body><div class=\"container\">" + video_intro + "</div></body></html>";
							} else if (type == BOOK || type == OFFLINE) {
								bookOfflineCoursesBean = gson.fromJson(jsonObject, BookOfflineCoursesBean.class);
								imageurl = bookOfflineCoursesBean.getData().getVideo().getImgurl();
								title = bookOfflineCoursesBean.getData().getVideo().getVideo_title();
								if(bookOfflineCoursesBean.getData().getVideo().getIs_tlimit() == 1){
									t_price = bookOfflineCoursesBean.getData().getVideo().getT_price();
								}else {
									t_price = bookOfflineCoursesBean.getData().getVideo().getV_price();
								}
								// For BOOK an expired flag only updates isExpire. For OFFLINE it
								// also shows a toast and marks the item unbought, which brings the
								// buy bar back below.
								if (bookOfflineCoursesBean.getData().isExpire()) {
									isExpire = bookOfflineCoursesBean.getData().isExpire();
									if (type == OFFLINE) {
										com.ixneren.dxkt.common.utils.ToastUtil.showShort("已经过期，请重新购买");
										bookOfflineCoursesBean.getData().getVideo().setIsbuy(0);
									}
								} else {
									isExpire = bookOfflineCoursesBean.getData().isExpire();
								}
								// The header and tabs are built before the buttons are set. The
								// tool menu stays hidden for books and offline items.
								initContainer();
								fabMenu.setVisibility(View.GONE);
								if (type == BOOK) {
									ll_quick_buy.setVisibility(View.VISIBLE);
								} else {
									if (bookOfflineCoursesBean.getData().getVideo().getIsbuy() == 1) {
										ll_quick_buy.setVisibility(View.GONE);
									} else {
										ll_quick_buy.setVisibility(View.VISIBLE);
									}
								}
							} else if (type == LIVE) {
								liveCourseBean = gson.fromJson(jsonObject, LiveCourseBean.class);
								imageurl = liveCourseBean.getData().getVideo().getImgurl();
								title = liveCourseBean.getData().getVideo().getVideo_title();
								if (liveCourseBean.getData().getVideo().getIs_tlimit() == 1) {
									t_price = liveCourseBean.getData().getVideo().getT_price();
								} else {
									t_price = liveCourseBean.getData().getVideo().getV_price();
								}
								fabMenu.setVisibility(View.GONE);
								if (liveCourseBean.getData().isExpire()) {
									isExpire = liveCourseBean.getData().isExpire();
									com.ixneren.dxkt.common.utils.ToastUtil.showShort("已经过期，请重新购买");
									liveCourseBean.getData().getVideo().setIsbuy(0);
								} else {
									isExpire = liveCourseBean.getData().isExpire();
								}
								initContainer();
								// If bought, the buy bar hides. If unbought and on air, the bar is
								// left as it was. Otherwise the bar hides only when there is no
								// playback URL and state is not 1.
								if (liveCourseBean.getData().getVideo().getIsbuy() == 1) {
									ll_quick_buy.setVisibility(View.GONE);
								} else {
									if (liveCourseBean.getData().getVideo().getOn_air() == 1) {
									} else {
										if (TextUtils.isEmpty(liveCourseBean.getData().getVideo().getLive_playback_url()) && liveCourseBean.getData().getVideo().getState() != 1) {
											ll_quick_buy.setVisibility(View.GONE);
										} else {
											ll_quick_buy.setVisibility(View.VISIBLE);
										}

									}
								}
							}
						}
					}
				}, throwable -> Logger.e(throwable.toString()));
	}
	/**
	 * 获取课程价格
	 */
	private void getCoursePriceData(){
		RetrofitSingleton.getInstance().getsApiService()
				.getCoursePriceData(getUserUid()+"",vid,"2",vid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError(new Consumer<Throwable>(){
					@Override
					public void accept(Throwable throwable) throws Exception {
						String coursestring = SharedPreferenceUtil.getInstance().getString("price"+vid,"");
						if (!checkNetWorkStatus(context) && ! TextUtils.isEmpty(coursestring)){
							Gson gson1 = new Gson();
							coursePriceBean = gson1.fromJson(coursestring, CoursePriceBean.class);
							can_buy_section = coursePriceBean.getData().getCan_buy_section();
							if (can_buy_section == 0) {
								t_price = coursePriceBean.getData().getT_price();
							}else {
								totalPrice = coursePriceBean.getData().getT_price();
								t_price = coursePriceBean.getData().getT_price();
								unitPrice = coursePriceBean.getData().getP_price();
								remain_price = coursePriceBean.getData().getRemain_price()+"";
							}
							if(can_buy_section != 0){
								tvUnitPrice.setText(unitPrice);
							}else {
								tvUnitPrice.setText(t_price);
								tv_jiewords.setVisibility(View.GONE);
							}
						}
					}
				})
				.subscribe(new Consumer<JsonObject>() {
					@Override
					public void accept(JsonObject jsonObject) throws Exception {
						int price_flag = jsonObject.get("flag").getAsInt();
						if (price_flag==1){
							SharedPreferenceUtil.getInstance().putString("price"+vid,new Gson().toJson(jsonObject));
							Gson gson1 = new Gson();
							coursePriceBean = gson1.fromJson(jsonObject, CoursePriceBean.class);
							can_buy_section = coursePriceBean.getData().getCan_buy_section();
							if (can_buy_section == 0) {
								t_price = coursePriceBean.getData().getT_price();
							}else {
								totalPrice = coursePriceBean.getData().getT_price();
								unitPrice = coursePriceBean.getData().getP_price();
								remain_price = coursePriceBean.getData().getRemain_price()+"";
							}
							if(can_buy_section != 0){
								tvUnitPrice.setText(unitPrice);
							}else {
								tvUnitPrice.setText(t_price);
								tv_jiewords.setVisibility(View.GONE);
							}
						}else {
							com.ixneren.dxkt.common.utils.ToastUtil.showShort(jsonObject.get("msg").getAsString());
						}
					}
				}, throwable -> Logger.e(throwable.toString()));
	}
	
	/**
	 * 课程是否收藏
	 */
	private void getCourseFavoriteData(){
		// Sets the collection icon and isCollection from the boolean data field. Any other flag,
		// or a failed request, leaves both unchanged.
		int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
		RetrofitSingleton.getInstance().getsApiService()
				.getCourseFavoriteData(uid+"",vid,"2","dxkt")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<JsonObject>() {
					@Override
					public void accept(JsonObject jsonObject) throws Exception {
						int flag = jsonObject.get("flag").getAsInt();
						if (flag == 1) {
							boolean isCollect = jsonObject.get("data").getAsBoolean();
							if (isCollect) {
								fabCollection.setImageResource(R.mipmap.collect_bottom_d);
								isCollection = true;
							} else {
								fabCollection.setImageResource(R.mipmap.collect_bottom);
								isCollection = false;
							}
						}
					}
				}, throwable -> Logger.e(throwable.toString()));
	}
	/**
	 * 收藏课程
	 */
	private void favoriteCourseData(){
		// Adds the favorite. On flag 1 it shows a toast, sets the filled icon and sets
		// isCollection, so the next tap removes it.
		int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
		RetrofitSingleton.getInstance().getsApiService()
				.favoriteCourseData(uid+"",vid,vid,"2","dxkt")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<JsonObject>() {
					@Override
					public void accept(JsonObject jsonObject) throws Exception {
						int flag = jsonObject.get("flag").getAsInt();
						if (flag == 1) {
							com.ixneren.dxkt.common.utils.ToastUtil.showShort("已收藏");
							fabCollection.setImageResource(R.mipmap.collect_bottom_d);
							isCollection = true;
						}
					}
				}, throwable -> Logger.e(throwable.toString()));
	}
	/**
	 *取消收藏课程
	 */
	private void removeFavoriteCourseData(){
		// Removes the favorite. On flag 1 it restores the plain icon and clears isCollection.
		int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
		RetrofitSingleton.getInstance().getsApiService()
				.removeFavoriteCourseData(uid+"",vid,vid,"2","dxkt")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<JsonObject>() {
					@Override
					public void accept(JsonObject jsonObject) throws Exception {
						int flag = jsonObject.get("flag").getAsInt();
						if (flag == 1) {
							fabCollection.setImageResource(R.mipmap.collect_bottom);
							isCollection = false;
						}
					}
				}, throwable -> Logger.e(throwable.toString()));
	}

	// Loads the HTML string from data into the handout WebView as UTF-8 text; any other flag
	// leaves the previous handout shown.
	private void getCourseHandoutData(String jid) {
		RetrofitSingleton.getInstance().getsApiService()
				.getCourseHandoutData(jid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<JsonObject>() {
					@Override
					public void accept(JsonObject jsonObject) throws Exception {
						int flag = jsonObject.get("flag").getAsInt();
						if (flag == 1) {
							webviewHandout.loadDataWithBaseURL(null, jsonObject.get("data").getAsString(), "text/html", "utf-8", null);
						}
					}
				}, throwable -> Logger.e(throwable.toString()));
	}
	// Stores the package bean and copies its image, title and price into the statics. It then
	// builds the header and tabs, hides the tool menu, and shows the buy bar only when the album's
	// isbuy is 0.
	private void getPackageCourseData() {
		int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
		RetrofitSingleton.getInstance().getsApiService()
				.getCoursePackageDetailsData(vid+"",uid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<CoursePackageDetailsBean>() {
					@Override
					public void accept(CoursePackageDetailsBean Bean) throws Exception {
						coursePackageDetailsBean = Bean;
						imageurl = coursePackageDetailsBean.getData().getAlbum().getImgurl();
						title = coursePackageDetailsBean.getData().getAlbum().getAlbum_title();
						t_price = ""+coursePackageDetailsBean.getData().getAlbum().getPrice();
						initContainer();
						fabMenu.setVisibility(View.GONE);
						if(coursePackageDetailsBean.getData().getAlbum().getIsbuy() != 0){
							ll_quick_buy.setVisibility(View.GONE);
						}else {
							ll_quick_buy.setVisibility(View.VISIBLE);
						}
					}
				}, throwable -> Logger.e(throwable.toString()));
	}

	// Same steps for a book or offline bean: books always show the buy bar, while offline items
	// show it only when unbought.
	private void getBookOfflineCourses() {
		int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
		RetrofitSingleton.getInstance().getsApiService()
				.getBookOfflineCoursesData(vid+"",uid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<BookOfflineCoursesBean>() {
					@Override
					public void accept(BookOfflineCoursesBean Bean) throws Exception {
						bookOfflineCoursesBean = Bean;
						initContainer();
						fabMenu.setVisibility(View.GONE);
						if (type == BOOK) {
							ll_quick_buy.setVisibility(View.VISIBLE);
						} else {
							if (bookOfflineCoursesBean.getData().getVideo().getIsbuy() == 1) {
								ll_quick_buy.setVisibility(View.GONE);
							} else {
								ll_quick_buy.setVisibility(View.VISIBLE);
							}
						}
					}
				}, throwable -> Logger.e(throwable.toString()));
	}
	//直接购买套餐课程
	private void packageBuy(){
		// Opens BuiedCarLibaoNext with the album title, intro and price, and vid as aid. It reads
		// coursePackageDetailsBean, so the package must have loaded.
		Intent buiedCarLibao = new Intent(this, BuiedCarLibaoNext.class);
		buiedCarLibao.putExtra("album_title",coursePackageDetailsBean.getData().getAlbum().getAlbum_title());
		buiedCarLibao.putExtra("album_intro",coursePackageDetailsBean.getData().getAlbum().getAlbum_intro());
		buiedCarLibao.putExtra("price",coursePackageDetailsBean.getData().getAlbum().getPrice());
		buiedCarLibao.putExtra("aid", vid);
		startActivity(buiedCarLibao);
	}
	//直接购买线下书籍
	private void offlineBookBuy(){
		//组装json字符串
		String vids = "";
		// Nests vid twice and then strips the escaping, so vid 88 becomes {"0":{"0":"88"}}. If the
		// JSONObject calls throw, vids stays empty.
		try {
			JSONObject obj01 = new JSONObject();
			obj01.put("0", vid);
			String text01 = obj01 + "";

			JSONObject obj02 = new JSONObject();
			obj02.put("0", text01);
			vids = obj02 + "";
			vids = vids.replace("\\", "");
			vids = vids.replace("\"{", "{");
			vids = vids.replace("}\"", "}");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A flag 1 reply with price 0 ends with a success toast. Any other price opens
		// DoAlipayActivity with the recharge id and price, taking the title from the live bean for
		// LIVE and from the book or offline bean otherwise. Any other flag shows the server
		// message.
		RetrofitSingleton.getInstance().getsApiService()
				.createOrderData(vids, uid + "", "android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<OrderCreateBean>() {
					@Override
					public void accept(OrderCreateBean orderCreateBean) throws Exception {
						if (orderCreateBean.getFlag() == 1) {
							if (orderCreateBean.getData().getPrice() == 0) {
								Toast.makeText(CourseVideoCourseDetailActivity.this, "课程购买成功", Toast.LENGTH_SHORT).show();
							} else {
								Intent intent = new Intent(CourseVideoCourseDetailActivity.this, DoAlipayActivity.class);
								intent.putExtra("vid", vid);
								intent.putExtra("course_type", "video");
								intent.putExtra("rechargeid", "" + orderCreateBean.getData().getRechargeid());
								intent.putExtra("price", "" + orderCreateBean.getData().getPrice());
								if (type == LIVE){
									intent.putExtra("course_title",liveCourseBean.getData().getVideo().getVideo_title());
								} else {
									intent.putExtra("course_title",bookOfflineCoursesBean.getData().getVideo().getVideo_title());
								}
								startActivity(intent);

							}
						} else {
							Toast.makeText(CourseVideoCourseDetailActivity.this, orderCreateBean.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, throwable -> Logger.e(throwable.toString()));
	}
	public CourseDetailDataBean getCourseDetailDataBean() {
		return courseDetailDataBean;
	}
	public LiveCourseBean getLiveCourseBean() {
		return liveCourseBean;
	}
	public CoursePackageDetailsBean getCoursePackageDetailsBean() {
		return coursePackageDetailsBean;
	}
	public BookOfflineCoursesBean getBookOfflineCoursesBean() {
		return bookOfflineCoursesBean;
	}
	// Fades an image in over 500 ms the first time its URI is shown, and records the URI so later
	// loads appear without animation. A load that yields no bitmap is ignored.
	class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
