/*
 * Shows a purchased course in an activity that hosts a three-tab pager (chapter list, details,
 * practice) and a player fragment. Course-detail JSON comes from a preferences cache in onCreate
 * or from message 1 on the handler. jsonExpand turns it into the shared groups/childs lists and
 * DataSet download records, then initData passes them to the fragments and creates the player
 * once. A partial wake lock is held between onResume and onPause. onDestroy collects study
 * records, saves DataSet and unregisters the connectivity receiver.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.component.OkHttpRequest;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.download.ui.DownloadChoiceActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.renraro.cuplmba.utils.CourseDetailData;
import com.renraro.questionbank.json.XpathJson;
import com.renraro.version.bean.StudyTimeBean;
import com.renraro.version.ixneren.receiver.ConnectionChangeReceiver;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ResourceType")
public class CourseBuiedInfo extends FragmentActivity implements
		MyOrderCourseFragment.OnFragmentInteractionListener,
		MyOrderDocumentFragment.OnFragmentInteractionListener,
		MyOrderPracticeFragment.OnFragmentInteractionListener,
		PlayerFragment.OnFragmentInteractionListener, View.OnClickListener {

	private TabLayout mycourse_tab;
	private ViewPager myorderViewpager;
	private MyOrderPagerAdapter adapter;
	public MyOrderCourseFragment myOrderCourseFragment;
	private MyOrderDocumentFragment myOrderDocumentFragment;
	public PlayerFragment playerFragment;
	private ImageView courseInfoReturnImageView;
	private RelativeLayout learnTogetherRelativeLayout;
	private TextView learnTogetherCountTextView;
	private ImageView shareImageView;
	public ImageView favorImageView;

	public LinearLayout courseInfoiconLinearLayout;
	/**
	 * One map per chapter with keys "group", "zhangid" and "order"; childs.get(i) holds the lesson
	 * maps of groups.get(i). jsonExpand appends to both, and only handler message 1 clears them,
	 * and then only when cache is true.
	 */
	public List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
	public List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();
	public List<StudyTimeBean> studyTimes = new ArrayList<StudyTimeBean>();
	private ImageView noteImageView;
	private ImageView downloadImageView;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private String zhujiang_name;
	private String zhujiang_image;
	private String zhujiang_inro;
	public String course_title;
	private String video_title;
	public String imageurl;
	public String chapterId;
	private String course_duration;

	private PowerManager pManager;
	private PowerManager.WakeLock mWakeLock;
	public String watchrecords;
	private String token;
	private SharedPreferences vidPreferences;
	private String vid;
	private String video_id;
	private String kid;
	private String uid;
	private String expire_time;
	public String allow_download;
	private ConnectionChangeReceiver myReceiver;

	private String wifi_download_yes;
	private String download_clear;
	private String wifi_play_yes;

	private String have_cache_data;

	private String video_txt;

	private String studyRecordJson;
	private OkHttpRequest okHttpRequest;

	/**
	 * Set when onCreate found cached detail JSON. Handler message 1 checks it to clear the lists
	 * before expanding the fresh response, so chapters are not listed twice.
	 */
	private boolean cache = false;

	private String TAG=CourseBuiedInfo.class.getSimpleName();

	/**
	 * Inflates the custom toast layout, fills its title and result views and shows it centered for
	 * the short duration. The favor branch of the handler uses it.
	 */
	private void customToast(String title,String result)
    {
        View view = View.inflate(getBaseContext(), R.layout.layout_customtoast, null);

        TextView toastTitleTextView = (TextView) view.findViewById(R.id.toastTitleTextView);
        TextView toastResultTextView = (TextView) view.findViewById(R.id.toastResultTextView);
        toastTitleTextView.setText(title);
        toastResultTextView.setText(result);

        Toast toast = new Toast(getBaseContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        // 设置toast显示的时长
        toast.setDuration(Toast.LENGTH_SHORT);
        // 设置toast的View
        toast.setView(view);
        toast.show();
    }
	public PlayerFragment getPlayerFragment() {
		return playerFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_course_buied_details_page);
		registerReceiver();
		preferences = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
		editor = preferences.edit();
		uid=SharedPreferenceUtil.getInstance().getUser().getUidString();


		watchrecords = preferences.getString("watchrecords", null);
		Bundle b = getIntent().getExtras();
		vid = b.getString("vid");
		imageurl = b.getString("imageurl");
		video_title = b.getString("video_title");
		kid = b.getString("kid");
		chapterId = b.getString("chapterId", "default");

		// A preferences file named after the course id. Its "video_id" entry is read again on note
		// and favor clicks, and a missing entry is treated as no lesson playing.
		vidPreferences = getSharedPreferences(vid, Context.MODE_PRIVATE);
		video_id = vidPreferences.getString("video_id", null);

		wifi_download_yes = preferences.getString("wifi_download_yes", "");
		download_clear = preferences.getString("download_clear", "");
		wifi_play_yes = preferences.getString("wifi_play_yes", "");
		token = preferences.getString("token", "");
		have_cache_data = preferences.getString("buied_course" + vid, "");

		// Must run after vid and the preferences are read: initView builds fragments with vid and
		// may expand the cached JSON, which reaches initData and creates the player.
		initView();
		initListener();


		// getSDFreeSize returns whole megabytes, so this warns when less than 100 MB is free.
		if (getSDFreeSize() < 100) {
			Toast.makeText(getBaseContext(), "手机sd卡存储空间不足100M",
					Toast.LENGTH_SHORT).show();
		}

		// Only mobile and Wi-Fi get a toast. Other connection types, or no active network, show
		// nothing.
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			int type = activeNetInfo.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				Toast.makeText(getBaseContext(), "您正在使用移动网络",
						Toast.LENGTH_LONG).show();
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				Toast.makeText(getBaseContext(), "您正在使用WIFI网络",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Free space is available blocks times block size, then divided by 1024 twice with truncation.
	 * For example, 51200 blocks of 4096 bytes gives 209,715,200 bytes, which is 200 MB. Both
	 * factors are longs, so the product does not overflow int.
	 */
	public long getSDFreeSize() {
		// 取得sdcard文件路径
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲大小
		return (freeBlocks * blockSize)/1024 /1024; //单位MB
	}

	private void initView() {
		courseInfoiconLinearLayout = (LinearLayout) findViewById(R.id.courseInfoiconLinearLayout);
		courseInfoReturnImageView = (ImageView) findViewById(R.id.courseInfoReturnImageView);
		downloadImageView = (ImageView) findViewById(R.id.downloadImageView);
		noteImageView = (ImageView) findViewById(R.id.noteImageView);
		learnTogetherRelativeLayout = (RelativeLayout) findViewById(R.id.learnTogetherRelativeLayout);
		learnTogetherCountTextView = (TextView) findViewById(R.id.learnTogetherCountTextView);

		shareImageView = (ImageView) findViewById(R.id.shareImageView);
		favorImageView = (ImageView) findViewById(R.id.favorImageView);

		mycourse_tab = (TabLayout) findViewById(R.id.mycourse_tab);
		myorderViewpager = (ViewPager) findViewById(R.id.myorderViewpager);

		// The order in which fragments are added sets the tab positions 0, 1 and 2, which match
		// tabTitle in the adapter.
		myOrderCourseFragment = new MyOrderCourseFragment(vid);
		myOrderDocumentFragment = new MyOrderDocumentFragment();

		MyOrderPracticeFragment myOrderPracticeFragment = new MyOrderPracticeFragment(
				vid);
		ArrayList<Fragment> fragments = new ArrayList<>();
		fragments.add(myOrderCourseFragment);
		fragments.add(myOrderDocumentFragment);
		fragments.add(myOrderPracticeFragment);

		adapter = new MyOrderPagerAdapter(getSupportFragmentManager());
		adapter.setData(fragments);
		myorderViewpager.setAdapter(adapter);// 给ViewPager设置适配器
		mycourse_tab.setupWithViewPager(myorderViewpager);// 给TabLayout
															// 和ViewPager关联


		String cachedCourseDetail = preferences.getString("buied_course"+vid,"");

		// Expanding the cached copy at once fills the chapter list and creates the player before
		// any fresh data arrives.
		if (!TextUtils.isEmpty(cachedCourseDetail)){
			cache = true;
			jsonExpand(cachedCourseDetail);
		}
	}

	private void initListener() {
		courseInfoReturnImageView.setOnClickListener(this);
		downloadImageView.setOnClickListener(this);
		noteImageView.setOnClickListener(this);
		learnTogetherRelativeLayout.setOnClickListener(this);

		shareImageView.setOnClickListener(this);
		favorImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.courseInfoReturnImageView:
			finish();
			break;
		case R.id.learnTogetherRelativeLayout:
			Intent learnIntent = new Intent(CourseBuiedInfo.this,
					LearnTogetherActivity.class);
			learnIntent.putExtra("course_title", course_title);
			learnIntent.putExtra("vid", vid);
			startActivity(learnIntent);
			break;
		case R.id.noteImageView:
			// Read again because the stored lesson id can change after onCreate.
			video_id = vidPreferences.getString("video_id", null);
			// Without course data this session there is no player, so no lesson is playing.
			if (video_id == null || playerFragment == null) {
				Toast.makeText(getBaseContext(), "没有课程播放,笔记不可用",
						Toast.LENGTH_SHORT).show();
				break;
			}
			Intent noteIntent = new Intent(CourseBuiedInfo.this,
					NoteActivity.class);
			noteIntent.putExtra("vid", vid);
			// Passes the text currently shown in the player's duration view, not a parsed number.
			noteIntent.putExtra("video_time_sec",
					playerFragment.playDuration.getText().toString());
			startActivity(noteIntent);
			break;
		case R.id.favorImageView:
			showfavor();
			break;
		case R.id.downloadImageView:
			// The chapter and lesson lists are sent as Serializable, which works because they are
			// ArrayLists of HashMaps. Request code 5 is matched in onActivityResult.
			Intent downloadIntent = new Intent(CourseBuiedInfo.this, DownloadChoiceActivity.class);
			downloadIntent.putExtra("chapterList",(Serializable) groups);
			downloadIntent.putExtra("childs",(Serializable) childs);
			startActivityForResult(downloadIntent, 5);

			break;
		case R.id.shareImageView:
			showShare();
			break;

		default:
			break;
		}
	}

	public static Bitmap convertViewToBitmap(View view) {
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * Listens for connectivity-change broadcasts from onCreate until onDestroy. Each registration
	 * needs exactly one unregister, because unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new ConnectionChangeReceiver(CourseBuiedInfo.this);
		registerReceiver(myReceiver, filter);
	}

	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			// The download chooser returns its selection as a string list under "intent", which is
			// passed to the chapter fragment. A null result, such as after backing out, is
			// ignored.
			case 5:
				if(data!=null) {
					ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("intent");
					myOrderCourseFragment.setChoice(list);
				}
				break;
		}
	}


	/**
	 * Only a response with flag 1 is expanded. initData runs either way, so the fragments always
	 * receive whatever the lists currently hold.
	 */
	private void jsonExpand(String result) {
		XpathJson xpathJson = XpathJson.getInstance();
		CourseDetailData courseDetailData = xpathJson.getCourseDetail(result);
		int flag = courseDetailData.getFlag();
		if (flag == 1) {
			courseDetailData.getMsg();
			CourseDetailData.DataBean data = courseDetailData.getData();
			CourseDetailData.DataBean.VideoBean video = data.getVideo();
			// The course id is replaced by the id in the response, and later steps (records,
			// player, fragments) use this value.
			vid = video.getId();
			video.getAllow_download();
			expire_time = video.getExpire_time();
			course_title = video.getVideo_title();
			course_duration = video.getDuration();
			video_txt = video.getVideo_txt();
			imageurl = video.getImgurl();

			CourseDetailData.DataBean.VideoBean.TeacherBean teacher = video.getTeacher();
			if (teacher != null) {
				zhujiang_name = teacher.getName();
				zhujiang_image = teacher.getHead_img();
				zhujiang_inro = teacher.getInro();
			}


			// Each chapter adds one group map and one list of lesson maps. Each lesson is also
			// added to, or updated in, the DataSet download records.
			List<CourseDetailData.DataBean.DirBean> dir = data.getDir();
			// 本地已下载的视频文件
			List<String> downloadedFiles = addOldVideo();

			for(int i = 0;i<dir.size();i++){
				CourseDetailData.DataBean.DirBean dirBean = dir.get(i);
				String group_video_title = dirBean.getVideo_title();
				String zhangid = dirBean.getId();
				String order = dirBean.getOrder();
				HashMap<String, String> group1 = new HashMap<String, String>();
				group1.put("group", group_video_title);
				group1.put("zhangid", zhangid);
				group1.put("order", order);
				groups.add(group1);
				List<CourseDetailData.DataBean.DirBean.JielistBean> jielist = dirBean.getJielist();
				List<Map<String, String>> child1 = new ArrayList<Map<String, String>>();
				for(int j = 0; j<jielist.size();j++){
					CourseDetailData.DataBean.DirBean.JielistBean jieListBean = jielist.get(j);
					String video_title = jieListBean.getVideo_title();
					String video_id = jieListBean.getVideo_id();

					String duration = jieListBean.getDuration().trim();
					allow_download = jieListBean.getAllow_download();
					String isfree = jieListBean.getIsfree();
					String isStudy = jieListBean.getIsStudy() + "";
					String order_child = jieListBean.getOrder();
					String jieid = jieListBean.getId();
					int watched_count = jieListBean.getWatched_count();
				 	String has_inclass_exercises = jieListBean.isHas_inclass_exercises() + "";
					boolean has_topics = jieListBean.isHas_topics();
					// Computed arithmetically before string conversion. For the second chapter
					// (i=1) and third lesson (j=2), this gives 2*100+3 = "203", and jie_data
					// becomes "2.3".
					String xuhao = (i + 1) * 100 + (j + 1) + "";

					String jie_data = (i + 1) + "." + (j + 1);
					String video_title2 = jie_data + " " + video_title;
					String courseTime = "0";


					// 缺少章节信息的旧记录先移除
					if (DataSet.hasDownloadInfo(video_id)){
						// A record is dropped only when both hasExercises and zhangid are null, so
						// the else branch below recreates it with current fields.
						if (DataSet.getDownloadInfo(video_id).getHasExercises() == null){
							if (DataSet.getDownloadInfo(video_id).getZhangid() == null){
								DataSet.removeDownloadInfo(video_id);
							}

						}

					}
					// An existing record keeps its state and only has courseTime refreshed: "1"
					// when Constants.isExpire(expire_time) is true, otherwise "0". A new record
					// always starts with "0".
					if (DataSet.hasDownloadInfo(video_id)){
						if (Constants.isExpire(expire_time)){
							courseTime = "1";
						}else {
							courseTime = "0";
						}
						DataSet.getDownloadInfo(video_id).setCourseTime(courseTime);
					}else {
						DownloadInfo downloadInfo = new DownloadInfo(jie_data,
								xuhao, has_inclass_exercises, zhangid, jieid,
								imageurl, course_title, video_id, video_title, video_title2, -1, vid,course_duration, duration, 0,0,courseTime, 0);
						DataSet.addDownloadInfo(downloadInfo);
						Log.d(TAG,"videoId: "+downloadInfo.getVideoId()+" duration: "+ downloadInfo.getDuration()+" video_title :"+downloadInfo.getVideo_title()+" vid :" +downloadInfo.getVid()+" Course_title :"+downloadInfo.getCoursetitle()+"jie_data "+downloadInfo.getJie_data());
						Log.d(TAG, "downloadInfo added:..." + downloadInfo.getVideoId());

						// A local .mp4 named after this lesson id marks the new record with status
						// 400 and stores "1" under the id in the "jiami" preferences.
						if(downloadedFiles.contains(downloadInfo.getVideoId())){
							Log.d(TAG,"找到旧文件");
							downloadInfo.setStatus(400);
							DataSet.updateDownloadInfo(downloadInfo);
							//按下载存值
							SharedPreferences preferences = MyApplication.getContext().getSharedPreferences(
									"jiami", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString(downloadInfo.getVideoId(), "1");
							editor.commit();
							Log.d(TAG,"已更新MAP.");
						}
					}
					// Every value is stored as a string, including the count and the booleans,
					// which become "true" or "false".
					HashMap<String, String> child1Data = new HashMap<String, String>();
					child1Data.put("video_id", video_id);
					child1Data.put("child", video_title);
					child1Data.put("allow_download", allow_download);
					child1Data.put("isfree", isfree);
					child1Data.put("isStudy", isStudy);
					child1Data.put("duration", duration);
					child1Data.put("order", order_child);
					child1Data.put("watched_count", watched_count + "");
					child1Data.put("has_topics", has_topics + "");
					child1Data.put("xuhao", xuhao);
					child1Data.put("jie_data", jie_data);
					child1Data.put("jieid", jieid);
					child1.add(child1Data);
				}
				// Added in the same order as groups, so chapter indices stay aligned between the
				// two lists.
				childs.add(child1);
			}

		}
		initData();

	}

	/**
	 * Counts initData calls so the player is created only on the first one. Later calls, from a
	 * fresh response or message 420, reuse the existing player.
	 */
	private int times = 0;

	private void initData() {
		if (times == 0){
			times ++;
			initContainer();
		}

		// The same list objects are handed over on every call, so clearing or appending here also
		// changes the fragment's data.
		myOrderCourseFragment.setData(groups, childs);
		myOrderDocumentFragment.setData(vid, zhujiang_name, zhujiang_image,
				zhujiang_inro, video_txt, imageurl,video_title);
	}

	/**
	 * 初始化播放器Fragment
	 */
	public void initContainer() {
		// The player receives this activity's handler, through which it can post to the cases in
		// handleMessage.
		playerFragment = new PlayerFragment(vid, imageurl,handler );
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.playerContainer, playerFragment);
		transaction.commit();
	}

	/**
	 * Builds a OnekeyShare with fixed title, text, links, comment and site name, then opens the
	 * share screen.
	 */
	private void showShare() {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle(getString(R.string.share));
		// 标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// 分享文本
		oks.setText("我是分享文本");
		// 分享链接
		oks.setUrl("http://sharesdk.cn");
		// 对这条分享的评论
		oks.setComment("我是测试评论文本");
		// 分享此内容的网站名称
		oks.setSite(getString(us.feras.mdv.R.string.app_name));
		// 分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * With a stored lesson id, looks up that lesson's jieid in DataSet and builds favor parameters
	 * with uid, item id, item type "2" and the software code. DataSet must hold a record for the
	 * id, or getJieid fails.
	 */
	private void showfavor() {
		video_id = vidPreferences.getString("video_id", null);
		if (video_id == null) {

			Toast.makeText(getBaseContext(), "没有课程播放,收藏不可用",
					Toast.LENGTH_SHORT).show();
		} else {
			String jieid = DataSet.getDownloadInfo(video_id).getJieid();
			MbaParameters mbaParameters = new MbaParameters();
			mbaParameters.add("uid", uid);
			mbaParameters.add("item_id", jieid);
			mbaParameters.add("item_type", "2");
			mbaParameters.add("software_code", "DXKT");
			Log.d(TAG,"uid:"+uid+"item_id"+jieid+"item_type"+"2");

		}

	}

	private final int STUDY_END = 100;
	// 主线程消息处理
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				XpathJson xpathJson = XpathJson.getInstance();
				Log.d(TAG,result);
				CourseDetailData courseDetailData = xpathJson
						.getCourseDetail(result);
				int flag = courseDetailData.getFlag();
				if (flag == 1) {
					if (cache) {
						groups.clear();
						childs.clear();
					}
					// The response is cached before expanding so the next onCreate can show it
					// straight away.
					editor.putString("buied_course" + vid, result);
					editor.commit();
					jsonExpand(result);
					// Setting the adapter again makes the pager rebuild its pages with the new
					// data.
					if (myorderViewpager != null) {
						myorderViewpager.setAdapter(adapter);
					}
				}


			 break;
			case 2:
				String obj = (String) msg.obj;
				Log.d(TAG,obj);
				try {
					JSONObject jsonObject = new JSONObject(obj);
					int favorFlag = jsonObject.getInt("flag");
					if (favorFlag == 1) {
						// Works on the video_id field last set by a note or favor click. An
						// is_favor of 0 becomes 1 with the checked icon; any other value becomes 0
						// with the unchecked icon.
						int is_favor = DataSet.getDownloadInfo(video_id).getIs_favor();
						if (is_favor == 0) {
							DataSet.getDownloadInfo(video_id).setIs_favor(1);
							String video_title = DataSet.getDownloadInfo(video_id).getVideo_title();
							favorImageView
									.setImageResource(R.drawable.icon_infofavor_checked);
							CourseBuiedInfo.this.customToast(video_title,"收藏成功");

						} else {
							DataSet.getDownloadInfo(video_id).setIs_favor(0);
							String video_title = DataSet.getDownloadInfo(video_id).getVideo_title();
							favorImageView
									.setImageResource(R.drawable.icon_infofavor_uncheck);

							CourseBuiedInfo.this.customToast(video_title,"取消收藏");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 break;
			case 3:
				String countStr = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(countStr);
					int countFlag = jsonObject.getInt("flag");
					// The count is shown exactly as the server's string, and only when flag is 1.
					if (countFlag == 1) {
						JSONObject data = jsonObject.getJSONObject("data");
						String count = data.getString("count");
						learnTogetherCountTextView.setText(count);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 break;
			// Resends the current lists to the fragments without parsing anything again.
			case 420:
				initData();
			 break;



			}
		};
	};

	@Override
	public void onResume() {
		// A new partial wake lock is made on every resume and released in onPause, so each acquire
		// has one matching release.
		pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, TAG);
		mWakeLock.acquire();
		super.onResume();
	}


	@Override
	protected void onPause() {
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		super.onPause();
	}


	@Override
	public void onDestroy() {
		Log.d(TAG, "CourseBuiedInfoActivity.....onDestroy");
		// Study records are collected before DataSet is saved and the receiver is unregistered;
		// this needs both myOrderCourseFragment and playerFragment to exist. With no course data
		// there is no player and nothing was studied.
		if (playerFragment != null) {
			postStudyData();
		}
		DataSet.saveData();
		unregisterReceiver();
		super.onDestroy();
	}

	/**
	 * The three listener callbacks are empty; they exist only to satisfy the fragment interfaces.
	 */
	@Override
	public void onFragmentInteraction(Uri uri) {

	}

	@Override
	public void onFragmentInteraction(String video_id) {

	}

	@Override
	public void onFragmentInteraction(boolean isContinuous, String video_id) {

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


	/**
	 * Collects the names of ".mp4" files in the download directory with the last four characters
	 * removed, so "abc123.mp4" gives "abc123". Returns an empty list when the directory does not
	 * exist.
	 */
	public List<String> addOldVideo(){
		File sdCardFile = new File(Constants.VIDEO_DOWNLOAD);
		List<String> l = new ArrayList<>();
		if (sdCardFile.exists() && sdCardFile.isDirectory()){
				File [] videoFiles = sdCardFile.listFiles();
			for (File f:videoFiles){

			String fileDownloaded = f.getName();
				if (fileDownloaded.endsWith(".mp4")){
					String videoId_downloaded = f.getName().substring(0,fileDownloaded.length() -4);
					l.add(videoId_downloaded);
				}
			}
		}
		return l;
	}


	/**
	 * Does nothing unless the study map is non-empty and holds a bean for the current item. That
	 * bean gets the end time in epoch seconds and the play position in seconds, so 125,400 ms
	 * becomes "125". Then all beans are serialized to studyRecordJson and a CHANGE_PERCENT
	 * broadcast is sent.
	 */
	public void postStudyData(){
		long timeStamp = System.currentTimeMillis()/1000;
		int currentTag = myOrderCourseFragment.getCurrentStudyItem();
		long videoTo = playerFragment.getPlayPosition();
		HashMap<Integer,StudyTimeBean> hashMap = myOrderCourseFragment.getStudyMap();
		if (hashMap.size()>0){

			StudyTimeBean bean = myOrderCourseFragment.getStudyMap().get(currentTag);
			if (bean != null){
				bean.setEndtime(""+timeStamp);
				bean.setVideoTo(""+videoTo/1000);
				for (StudyTimeBean studyTimeBean : hashMap.values()) {
					Log.d(TAG,"click.... StudyTimeBean:kid:  " + studyTimeBean.getKid() +
							"zid :" + studyTimeBean.getZid() + "jid: " + studyTimeBean.getJid() +
							"stundytime: " + studyTimeBean.getStudytime() +
							"endTime:" + studyTimeBean.getEndtime() + "videoFrom:"+ studyTimeBean.getVideoFrom() + "videoTo:"+ studyTimeBean.getVideoTo());
				}



				// The list follows HashMap iteration order, not the order in which items were
				// studied.
				List<StudyTimeBean> studyList = new ArrayList<StudyTimeBean>();
				for (StudyTimeBean studyTimeBean : hashMap.values()) {
					studyList.add(studyTimeBean);
				}
				Gson gson = new Gson();
			 	studyRecordJson = gson.toJson(studyList);

				Intent intent = new Intent("android.intent.action.CHANGE_PERCENT");
				sendBroadcast(intent);
			}
		}

	}



	/**
	 * setData must be called before the pager asks for pages. The titles are indexed by position
	 * and match the three fragments added in initView.
	 */
	class MyOrderPagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> list;

		public MyOrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setData(List<Fragment> list) {
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		private String[] tabTitle = { "章节", "详情", "笔记" };

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle[position];
		}
	}



}
