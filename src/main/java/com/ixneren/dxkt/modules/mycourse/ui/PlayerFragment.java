/*
 * Plays one course video at a time in a 16:9 player fragment hosted by the course activity. It
 * chooses between a local .mp4 file, a local .pcm file served through a DRMServer, and online
 * playback through DWMediaPlayer. onCreate picks the starting video and reads per-course
 * preferences, and initView decides which start overlay to show. Loading a video always goes
 * through initPlayInfo, which ends in prepareAsync and then onPrepared, where playback starts from
 * the saved progress. Two one-second Timers post to the main-thread handler to refresh the clock
 * and seek bar and to auto-hide the control bars, and a per-load timer shows a refresh prompt if
 * preparing takes thirty seconds. Local .mp4 files are passed through EnDecodeVideo before playing
 * and again on pause, switch or detach, with a per-video "jiami" flag recording which state the
 * file is in.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.MediaUtil;
import com.ixneren.dxkt.common.utils.download.ParamsUtil;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.mycourse.domain.EventMessagePlayNextVideo;
import com.ixneren.dxkt.modules.personal.ui.AppSetActivity;
import com.example.ixneren.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener for the player, the surface and every clickable view, so all of
 * these callbacks read and write the same fields below.
 */
public class PlayerFragment extends Fragment implements SurfaceHolder.Callback,

		MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnSeekCompleteListener {
	private static final String TAG = "CoursePlayerFragment";
	private OnFragmentInteractionListener mListener;
	private RelativeLayout view;
	public SurfaceView surfaceView;
	private ImageButton screenChangeBtn;
	private ImageView backImageView;
	private TextView titleTV;// 标题
	/**
	 * Acquired once in onCreate and released in onDetach, so the CPU stays awake for the whole
	 * time the fragment is attached.
	 */
	PowerManager.WakeLock mWakeLock;

	// first start
	private ImageView firstStartImageview;// 首次点击入学习
	private RelativeLayout startRelativeLayout;
	private ImageView startImageView;

	private DWMediaPlayer dwMediaPlayer;
	private SurfaceHolder surfaceHolder;
	private ProgressBar bufferProgressBar;// 加载进度
	private SeekBar skbProgress;
	private Timer progressTimer;// 检测加载超时的计时器
	private MyTimerTask timerTsk;

	private TextView exerciseTextView, playNextTextView;
	public TextView playDuration;// 当前播放时间
	private TextView videoDuration;// 视频总时间

	private LinearLayout continuePlayLinearLayout;
	private TextView continueTextView, continuePlayTextView;

	// 播放完毕显示课后笔记
	private RelativeLayout playFinishRL;
	/**
	 * Static, so every instance shares it; itemClickPlay sets it from the chosen video's record
	 * and onCompletion passes it on to the notes screen.
	 */
	public static String jieid;
	/**
	 * preferences and editor stay null until a local .mp4 has been opened in initPlayInfo; the
	 * null checks in the lifecycle methods skip the file conversion when nothing local has played.
	 */
	private SharedPreferences preferences, vidPreferences;// preferences
	private SharedPreferences.Editor editor, vidEditor;// preferencesEditor
	String mArgument;
	/**
	 * groups and childs are parallel lists taken from the host activity: childs.get(i) holds the
	 * video maps of the chapter at groups.get(i).
	 */
	private List<Map<String, String>> groups;
	private List<List<Map<String, String>>> childs;
	private String video_id, chapterId;
	/**
	 * Position on the seek bar's scale, not a time; onPrepared converts it to a seek target, and
	 * the swipe gesture and the seek bar both update it.
	 */
	private int progress = 0;
	/**
	 * Gates the one-second clock tick; it is set when playback starts and cleared on pause, error,
	 * completion and switching videos.
	 */
	private boolean startTimer = false;
	/**
	 * Every video id of the course flattened in chapter order; getNextVideoId walks this list, so
	 * "next" can cross a chapter boundary.
	 */
	List<String> videoidList = new ArrayList<String>();// 保存视频id
	/**
	 * Only the ids of the chapter named by chapterId, used in onCreate to pick the starting video.
	 */
	List<String> chaptervideoidList = new ArrayList<String>();// 保存章节下的视频id

	private SharedPreferences.Editor keyEditor;
	/**
	 * Comma-separated list of record objects kept under the "watchrecords" key in the "DOUXUE"
	 * preferences.
	 */
	private String watchrecords;// 接口参数，保存记录key

	public String zhangid;
	// 章节布局
	private TextView chapterStartTextView, chapterTextView;
	private LinearLayout chapterStartLinearLayout;

	private TextView mRefreshTextView;
	private LinearLayout mRefreshLayout;
	private static final int NETWORK_ERRO = 600;

	public RelativeLayout topRL;
	private RelativeLayout bottomRL;

	// 播放/暂停按钮
	private ImageView playOp;
	/**
	 * Path of the last local .mp4 opened by initPlayInfo; every later EnDecodeVideo call in this
	 * class acts on this path.
	 */
	public String path;
	private WindowManager mWindowManager;
	private float windowWidth;
	private TextView mTv_playmillis;
	private ImageView iv_actions;
	private LinearLayout mLayoutTips;
	private GestureDetector detector;
	/**
	 * Seek target computed from progress by the swipe gesture and passed to seekTo on ACTION_UP.
	 */
	private int playProgress;

	private RelativeLayout mRelativeLayout;
	/**
	 * Cleared by waitForProgressUpdate and set by onPrepared or onSeekComplete; MyTimerTask reads
	 * it to decide whether to show the refresh prompt.
	 */
	private boolean isPrepared = false;

	/**
	 * Ticks once a second for the fragment's lifetime; onDetach cancels it, and a cancelled Timer
	 * cannot be scheduled again.
	 */
	private Timer porgressTimer = new Timer();
	private TimerTask progressTimerTask = new TimerTask() {
		@Override
		public void run() {
			// The task runs on the Timer's own thread, so it only posts message 0 and leaves the
			// view updates to the handler.
			if (startTimer) {
				handler.sendEmptyMessage(0);

			}

		}
	};
	/**
	 * Start of the five-second auto-hide window; Long.MAX_VALUE turns auto-hide off because the
	 * elapsed time then comes out negative.
	 */
	long startTimeMillis = Long.MAX_VALUE;
	private Timer hideViewTimer = new Timer();
	private TimerTask hideViewTimerTask = new TimerTask() {
		@Override
		public void run() {
			long currentTimeMillis = System.currentTimeMillis();
			// For example, if the controls were shown at t, the first tick at or after t+5000
			// hides them, so they go away about 5–6 seconds later.
			if ((currentTimeMillis - startTimeMillis) >= 5000) {
				handler.sendEmptyMessage(1);
			}
		}
	};
	private static final int NETPLAY_ERRO = -202;
	/**
	 * The Handler binds to the thread that constructs the fragment, normally the main thread, so
	 * both timer threads post here to change views safely.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Once onDetach has released the player and set it to null, every message that arrives
			// later is dropped.
			if (dwMediaPlayer != null) {
				switch (msg.what) {
				case 0:
					int position = dwMediaPlayer.getCurrentPosition();
					playDuration.setText(ParamsUtil.millsecondsToStr(position));
					if (duration > 0) {
						// Maps the play position onto the bar: with a max of 100, position 30000
						// and duration 120000 give 25. The duration > 0 check avoids a division by
						// zero before metadata is loaded.
						int pos = skbProgress.getMax() * position / duration;
						skbProgress.setProgress(pos);
					}
					break;
				case 1:
					int visibility = topRL.getVisibility();
					if (visibility == View.VISIBLE) {
						setLayoutVisibility(View.INVISIBLE);
					}
					break;
				// Sent from onError: stops the load-timeout task and hides the spinner, but leaves
				// the refresh layout hidden.
				case NETPLAY_ERRO:
					if (timerTsk != null) {
						timerTsk.cancel();
					}
					progressTimer = null;
					bufferProgressBar.setVisibility(View.GONE);
					break;
				// Sent by MyTimerTask when loading has not finished after thirty ticks; it shows
				// the refresh layout, whose click reloads the current video.
				case NETWORK_ERRO:
					Log.d(TAG, "getMessage");
					timerTsk.cancel();
					progressTimer = null;
					mRefreshLayout.setVisibility(View.VISIBLE);
					bufferProgressBar.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		}
	};
	/**
	 * Parent handler passed through the constructor; it receives STATUS_CHANGED whenever this
	 * fragment resets a download record.
	 */
	private Handler superHandler;
	private static final int STATUS_CHANGED = 420;
	private String imei;// 设备号码
	private String video_title;// 视频标题
	private int duration;// 视频时长
	/**
	 * Read from the course preferences; in default mode initView offers "continue" for 0 and
	 * starts playing at once for 1 or 2.
	 */
	private int progresssign;
	private String imageurl;
	/**
	 * Instance field only, so choosing "do not ask again" on the mobile-data prompt lasts only as
	 * long as this fragment instance.
	 */
	private boolean allowAlert = true;

	/**
	 * 创建播放指定课程视频的片段
	 */
	public PlayerFragment(String vid, String imageurl, Handler handler) {
		// vid names the per-course preferences file read in onCreate, and imageurl is the
		// disk-cache key of the cover image. Android re-creates fragments through the empty
		// constructor, so these values exist only on instances built directly with this one.
		this.vid = vid;
		this.imageurl = imageurl;
		this.superHandler = handler;
	}

	public PlayerFragment() {

	}

	/**
	 * 获取当前播放位置
	 */
	private int playPosition = 0;

	/**
	 * Returns the player position, or 0 once the player has been released, and keeps the result in
	 * playPosition.
	 */
	public int getPlayPosition() {
		if (dwMediaPlayer == null) {
			return playPosition = 0;
		}

		return playPosition = dwMediaPlayer.getCurrentPosition();

	}

	/**
	 * Attached only in onPrepared, so the bar cannot seek before the first video is ready.
	 */
	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		// Holds the seek target in the player's time scale, unlike the fragment field of the same
		// name, which holds the raw bar value.
		int progress = 0;

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			changePlayStatus();
			bufferProgressBar.setVisibility(View.VISIBLE);
			startTimeMillis = System.currentTimeMillis();
			// onStartTrackingTouch toggled playback (normally a pause), so toggling again here
			// resumes it before the seek. The timeout watch then covers the time until
			// onSeekComplete.
			dwMediaPlayer.seekTo(progress);
			waitForProgressUpdate();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			startTimeMillis = Long.MAX_VALUE;

			changePlayStatus();
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Converts the bar value to a time: duration 600000 with the bar at 50 of 100 gives
			// 300000, the value later passed to seekTo.
			this.progress = duration * progress / seekBar.getMax(); // 计算进度
			playDuration.setText(ParamsUtil.millsecondsToStr(this.progress));

			Log.d(TAG, "progress Changed:" + progress);

			PlayerFragment.this.progress = progress;

		}
	};

	private int flag = 0;// 在onPause设置全局变量，控制onResume调用层次
	private String vid;

	private DRMServer drmServer;

	private int requestedOrientation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The DRM server and the host's course lists must be ready here, because onCreateView and
		// initView read both of them.
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// Started before the view is built, because initView hands its port to the player;
		// onDestroy stops it.
		drmServer = new DRMServer();
		try {
			drmServer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		acquireWakeLock();
		// The host must be a CourseBuiedInfo; the casts throw a ClassCastException otherwise.
		groups = ((CourseBuiedInfo) getActivity()).groups;// 获取章组
		childs = ((CourseBuiedInfo) getActivity()).childs;// 获取该章下的课程列表
		chapterId = ((CourseBuiedInfo) getActivity()).chapterId;
		SharedPreferences preferences = getActivity().getSharedPreferences("DOUXUE",
				Context.MODE_PRIVATE);
		keyEditor = preferences.edit();
		watchrecords = preferences.getString("watchrecords", null);
		// A preferences file named after vid holds this course's "video_id", "progresssign" and
		// "keepprogress".
		vidPreferences = getActivity().getSharedPreferences(vid,
				Context.MODE_PRIVATE);
		vidEditor = vidPreferences.edit();
		progresssign = vidPreferences.getInt("progresssign", 0);
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		windowWidth = dm.widthPixels;// 屏幕宽度
		// Flattens every chapter's videos in order into videoidList for next-video lookup.
		for (int i = 0; i < childs.size(); i++) {// 遍历该课程下所有视频
			List<Map<String, String>> children = childs.get(i);

			for (int j = 0; j < children.size(); j++) {
				String video_id = children.get(j).get("video_id");
				videoidList.add(video_id);// 保存该课程下所有视频id
			}
		}

		// Any chapterId other than "default" means the host asked for a particular chapter, so the
		// starting video is picked from that chapter only.
		if (!chapterId.equals("default")) {
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).get("zhangid").equals(chapterId)) {// 找到对应的章
					List<Map<String, String>> children = childs.get(i);
					for (int j = 0; j < children.size(); j++) {
						String video_id = children.get(j).get("video_id");
						chaptervideoidList.add(video_id);// 保存该章下所有视频id
					}
					break;
				}
			}
			// First choice is the video already marked as playing (is_play 1).
			for (int i = 0; i < chaptervideoidList.size(); i++) {// 遍历该章下所有视频,找到正在播放的视频
				String videoId = chaptervideoidList.get(i);
				int is_play = DataSet.getDownloadInfo(videoId).getIs_play();
				if (is_play == 1) {
					this.video_id = videoId;
					break;
				}
			}
			// Second choice is the first video with is_play 0, which setIsPlayStatus never writes
			// back, so it has not yet been played here.
			if (this.video_id == null) {// 上面没有找到正在播放的标记
				for (int i = 0; i < chaptervideoidList.size(); i++) {
					String videoId = chaptervideoidList.get(i);
					int is_play = DataSet.getDownloadInfo(videoId)
							.getIs_play();
					if (is_play == 0) {// 取第一个未标记的视频id
						this.video_id = videoId;
						break;
					}
				}
			}
			// Last resort is the chapter's first video; this throws if the chapter has no videos.
			if (this.video_id == null) {// 如果上面也没有获取到视频id，就获取当前课程章的第一个视频id
				this.video_id = chaptervideoidList.get(0);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = (RelativeLayout) inflater.inflate(R.layout.fragment_player,
				container, false);
		int widthPixels = Utils.getScreenWidth(getActivity());
		// A 16:9 box at full width: a width of 1080 gives a height of 1080 * 9 / 16 = 607 after
		// integer division.
		int heightPixels = (widthPixels * 9) / 16;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				widthPixels, heightPixels);

		view.setLayoutParams(layoutParams);

		initView();
		initListener();
		// A horizontal swipe on the video scrubs through it: the finger's movement changes
		// progress, and lifting the finger seeks there.
		surfaceView.setOnTouchListener(new View.OnTouchListener() {

			float startX = 0;
			int timeProgress = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN toggles playback, normally a pause, and turns off auto-hide;
				// ACTION_UP toggles it back and seeks.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startTimeMillis = Long.MAX_VALUE;
					changePlayStatus();
					startX = event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					float endX = event.getX();
					float distanceX = endX - startX;
					/**
					 * 计算总进度
					 */
					mLayoutTips.setVisibility(View.VISIBLE);
					// A move counts as rightward only beyond 2 pixels, so small jitter does not
					// scrub forward.
					if (distanceX > 2f) {
						iv_actions.setImageResource(R.drawable.rightaction);
						float f = windowWidth - startX;
						Log.d(TAG, progress + "");
						// Each qualifying move event adds exactly one bar step, so how far forward
						// it goes depends on the number of events, not on the distance moved.
						progress += 1;
						Log.d(TAG, f + " " + distanceX + "progress:" + progress);// 从左到右滑动

						timeProgress = progress * duration
								/ skbProgress.getMax();
						skbProgress.setProgress(progress);
						playDuration
								.setText(ParamsUtil.millsecondsToStr(timeProgress));
						mTv_playmillis.setText(ParamsUtil
								.millsecondsToStr(timeProgress)
								+ " / "
								+ ParamsUtil.millsecondsToStr(duration));
						startX = event.getX();
					}
					// Leftward moves scale progress down by the fraction of the distance to the
					// left edge that was covered.
					if (distanceX < 0) {
						// 从右到左滑动
						iv_actions.setImageResource(R.drawable.leftaction);
						float f = startX - 0f;
						// For example, startX 500, distanceX -50 and progress 40 give 40 + (-0.1 *
						// 40) = 36; the int cast truncates, so small values can drop to 0.
						progress = (int) (progress + ((distanceX / f) * progress));
						Log.d(TAG, f + " " + distanceX + "progress:" + progress);

						skbProgress.setProgress(progress);
						timeProgress = progress * duration
								/ skbProgress.getMax();
						playDuration
								.setText(ParamsUtil.millsecondsToStr(timeProgress));
						playProgress = progress * duration
								/ skbProgress.getMax();
						mTv_playmillis.setText(ParamsUtil
								.millsecondsToStr(timeProgress)
								+ " / "
								+ ParamsUtil.millsecondsToStr(duration));
						startX = event.getX();
					}
					break;
				// Hides the time tip, resumes playback, shows the spinner and restarts the
				// auto-hide window before seeking.
				case MotionEvent.ACTION_UP:
					mLayoutTips.setVisibility(View.GONE);

					changePlayStatus();
					bufferProgressBar.setVisibility(View.VISIBLE);
					startTimeMillis = System.currentTimeMillis();
					// Same scale conversion as the seek bar: progress 25 of 100 with a duration of
					// 120000 gives 30000.
					playProgress = progress * duration
							/ skbProgress.getMax();
					Log.d(TAG, "UP---playProgress : " + progress);
					Log.d(TAG, "UP---playProgress : " + duration);
					Log.d(TAG, "UP---playProgress : " + skbProgress.getMax());
					Log.d(TAG, "UP---playProgress : " + playProgress);
					dwMediaPlayer.seekTo(playProgress);
					waitForProgressUpdate();
					break;
				}

				// Returning false lets the SurfaceView still handle the event, so a tap also
				// reaches the click listener registered in initListener.
				return false;
			}
		});

		return view;
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		// One player is created per view and kept until onDetach; initPlayInfo resets it before
		// each new source.
		dwMediaPlayer = new DWMediaPlayer();
		int port = drmServer.getPort();
		// Depends on onCreate having started drmServer; the .pcm path in initPlayInfo plays
		// through this port.
		dwMediaPlayer.setDRMServerPort(port);

		topRL = (RelativeLayout) view.findViewById(R.id.topRL);
		bottomRL = (RelativeLayout) view.findViewById(R.id.bottomRL);

		playOp = (ImageView) view.findViewById(R.id.btnPlay);
		bufferProgressBar = (ProgressBar) view
				.findViewById(R.id.bufferProgressBar);
		skbProgress = (SeekBar) view.findViewById(R.id.skbProgress);
		surfaceView = (SurfaceView) view.findViewById(R.id.playerSurfaceView);
		surfaceHolder = surfaceView.getHolder();
		// surfaceCreated attaches the player to this holder, so the player has to exist before the
		// callback is added.
		surfaceHolder.addCallback(this);
		// Both repeating timers start immediately with a 1000 ms period; their tasks do nothing
		// until startTimer or startTimeMillis allow it.
		porgressTimer.schedule(progressTimerTask, 0, 1000);
		hideViewTimer.schedule(hideViewTimerTask, 0, 1000);
		playDuration = (TextView) view.findViewById(R.id.tv_current_position);
		videoDuration = (TextView) view.findViewById(R.id.tv_video_duration);

		screenChangeBtn = (ImageButton) view
				.findViewById(R.id.screenChangeBtn);
		backImageView = (ImageView) view.findViewById(R.id.backImageView);
		titleTV = (TextView) view.findViewById(R.id.titleTV);

		playFinishRL = (RelativeLayout) view.findViewById(R.id.playFinishRL);// 播放
		// 完成
		// 显示
		// layout
		exerciseTextView = (TextView) view
				.findViewById(R.id.exerciseTextView);// 加载练习
		playNextTextView = (TextView) view.findViewById(R.id.playNextTextView);// 播放下一个视频

		// first start
		firstStartImageview = (ImageView) view
				.findViewById(R.id.firstStartImageview);
		startRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.startRelativeLayout);
		startImageView = (ImageView) view.findViewById(R.id.startImageView);

		// 继续播放
		continuePlayLinearLayout = (LinearLayout) view
				.findViewById(R.id.continuePlayLinearLayout);
		continueTextView = (TextView) view.findViewById(R.id.continueTextView);
		continuePlayTextView = (TextView) view
				.findViewById(R.id.continuePlayTextView);
		// 章下视频
		chapterStartLinearLayout = (LinearLayout) view
				.findViewById(R.id.chapterStartLinearLayout);
		chapterStartTextView = (TextView) view
				.findViewById(R.id.btn_overlay_action);
		chapterTextView = (TextView) view.findViewById(R.id.chapterTextView);

		// refresh layout
		mRefreshTextView = (TextView) view
				.findViewById(R.id.refreshPlayTextView);
		mRefreshLayout = (LinearLayout) view
				.findViewById(R.id.refreshPlayLinearLayout);
		mTv_playmillis = (TextView) view.findViewById(R.id.tv_playmillis);
		iv_actions = (ImageView) view.findViewById(R.id.iv_action);
		mLayoutTips = (LinearLayout) view.findViewById(R.id.ll_actionTips);

		// 设置图片
		String path = MyApplication.getInstance().imageLoader.getDiskCache()
				.get(imageurl).getPath();
		// The local path here is the cover image file from the image loader's disk cache, keyed by
		// imageurl; it shadows the path field.
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			firstStartImageview.setImageBitmap(bitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Chapter mode marks the chosen video as playing and waits for the chapter-start overlay
		// to be tapped.
		if (!chapterId.equals("default")) {

			setIsPlayStatus(video_id);
			DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
			if (downloadInfo != null) {
				video_title = downloadInfo.getVideo_title();
				duration = ParamsUtil.StrToSeconds(downloadInfo.getDuration());
			}

			chapterStartLinearLayout.setVisibility(View.VISIBLE);
			chapterTextView.setText(video_title);

		} else {

			// Default mode: the last video id saved for this course decides which overlay, if any,
			// is shown.
			video_id = vidPreferences.getString("video_id", null);
			if (video_id == null) {// 首次进入播放页面
				startRelativeLayout.setVisibility(View.VISIBLE);
			} else if (progresssign == 0) {
				// progresssign 0 offers to continue the saved video; its title is loaded now so
				// the click handler can use it.
				DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);

				if (downloadInfo != null) {
					video_title = downloadInfo.getVideo_title();
					duration = ParamsUtil.StrToSeconds(downloadInfo
							.getDuration());

				}

				continuePlayLinearLayout.setVisibility(View.VISIBLE);
				continueTextView.setText("上次学习到:" + video_title);

			} else if (progresssign == 1) {
				// Progress 0 makes onPrepared start from the beginning.
				progress = 0;
				DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
				video_title = downloadInfo.getVideo_title();

				duration = ParamsUtil.StrToSeconds(downloadInfo.getDuration());
				videoDuration.setText(ParamsUtil.millsecondsToStr(duration));
				titleTV.setText(video_title);

				initPlayInfo(video_id);
			} else if (progresssign == 2) {
				// Same as sign 1: play the saved video from the beginning.
				progress = 0;
				DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
				video_title = downloadInfo.getVideo_title();

				duration = ParamsUtil.StrToSeconds(downloadInfo.getDuration());
				videoDuration.setText(ParamsUtil.millsecondsToStr(duration));
				titleTV.setText(video_title);

				initPlayInfo(video_id);

			}

		}

	}

	/**
	 * 控件监听
	 */
	private void initListener() {
		// Registering the container layouts also makes them clickable, so taps on them are
		// consumed and fall to the default case instead of reaching the views beneath.
		playOp.setOnClickListener(this);
		startRelativeLayout.setOnClickListener(this);
		startImageView.setOnClickListener(this);
		continuePlayLinearLayout.setOnClickListener(this);
		continuePlayTextView.setOnClickListener(this);
		chapterStartLinearLayout.setOnClickListener(this);
		chapterStartTextView.setOnClickListener(this);
		playFinishRL.setOnClickListener(this);
		topRL.setOnClickListener(this);
		bottomRL.setOnClickListener(this);
		screenChangeBtn.setOnClickListener(this);
		surfaceView.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		exerciseTextView.setOnClickListener(this);
		playNextTextView.setOnClickListener(this);
		mRefreshLayout.setOnClickListener(this);
		mRefreshTextView.setOnClickListener(this);

	}

	/**
	 * 初始化资源
	 *
	 */
	private void initPlayInfo(String video_id) {
		// Hides the cover image and attaches every listener again, because reset clears the
		// player's previous source.
		firstStartImageview.setVisibility(View.INVISIBLE);
		// Local files take priority: .mp4 first, then .pcm, then a missing-file check on the
		// download record, and only then online play.
		dwMediaPlayer.reset();
		dwMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		dwMediaPlayer.setOnBufferingUpdateListener(this);
		dwMediaPlayer.setOnPreparedListener(this);
		dwMediaPlayer.setOnSeekCompleteListener(this);
		dwMediaPlayer.setOnCompletionListener(this);
		dwMediaPlayer.setOnErrorListener(this);
		dwMediaPlayer.setOnVideoSizeChangedListener(this);
		bufferProgressBar.setVisibility(View.VISIBLE);

		// Both candidate files are named from the video id by MediaUtil.
		File file = MediaUtil.createFile(video_id, ".mp4");
		File filePCM = MediaUtil.createFile(video_id, ".pcm");

		Log.d("文件是否存在++++",file.exists()+"");
		if(file.exists()){
			// Anything under 512 * 1024 = 524288 bytes is treated as broken: the user is asked to
			// delete it and play online, and nothing loads for now.
			if (file.length() < 512*1024) {//文件大小不足512K,删除该文件
				deleteErroFile(file, ".mp4");
				return;
			}
			// The "jiami" preferences map each video id to "1" or "0"; each EnDecodeVideo pass
			// over the file flips the stored flag.
			preferences = getActivity().getSharedPreferences("jiami",Context.MODE_PRIVATE);
			editor = preferences.edit();
			String jiami = preferences.getString(video_id, "");//根据视频id获取是否已经加密
			imei = Constants.getDeviceId(getActivity());
			path = file.getPath();
			Log.d("path++++",path+"");
			// A "1" file is converted before playing and its flag set to "0", which is the state
			// the player opens. When there is no device id, the file path is used as the key
			// instead.
			if (jiami.equals("1")) {
				if (TextUtils.isEmpty(imei)) {
					imei = path;
				}
				Log.d("path++++",path);
				BaseActivity.EnDecodeVideo(path, imei);
				editor.putString(video_id, "0");
				editor.commit();
			}

			try {

				// A null video id together with setDataSource makes the player read the local
				// file.
				dwMediaPlayer.setVideoPlayInfo(null,"YOUR_CC_USER_ID",
						"YOUR_CC_API_KEY", getActivity());

				// prepareAsync returns at once, and playback begins in onPrepared.
				dwMediaPlayer.setDataSource(path);

				dwMediaPlayer.prepareAsync();
				Toast.makeText(getActivity(), "找到本地视频文件,正在播放本地视频",
						Toast.LENGTH_SHORT).show();

			} catch (IOException e) {
				Log.d("CoursePlayerFragment", "本地播放视频失败");

				// Opening the file failed, so the dialog offers to delete it and stream online, or
				// to cancel.
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("提示：离线课程播放失败[-102]！");
				builder.setMessage("视频文件损坏，是否切换在线播放？");
				builder.setNegativeButton("删除文件并在线播放", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears the download record back to status 0, deletes the file, tells the
						// parent through superHandler, then streams.
						DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
						downloadInfo.setProgress(0);
						downloadInfo.setProgressText("0M/OM");
						downloadInfo.setStatus(0);
						DataSet.updateDownloadInfo(downloadInfo);
						DataSet.saveData();
						File file = MediaUtil.createFile(video_id,".mp4");
						if(file.exists()){
							file.delete();
						}

						superHandler.sendEmptyMessage(STATUS_CHANGED);
						netWorkPlay();
						dialog.dismiss();

					}
				});

				builder.setPositiveButton("取消",  new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();

				e.printStackTrace();
			}


		} else if(filePCM.exists()){

			// Same size check and recovery as for .mp4, but for the .pcm file.
			if (filePCM.length() < 512*1024) {//文件大小不足512K,删除该文件
				deleteErroFile(filePCM, ".pcm");
				return;

			}

			// The .pcm file is played through setDRMVideoPath, which relies on the DRM server port
			// set in initView.
			String pcmPath = filePCM.getPath();



			try {

				dwMediaPlayer.setVideoPlayInfo(null,"YOUR_CC_USER_ID",
						"YOUR_CC_API_KEY", getActivity());

				dwMediaPlayer
						.setDRMVideoPath(pcmPath, getContext());
				dwMediaPlayer.prepareAsync();
				Toast.makeText(getActivity(), "找到本地视频文件,正在播放本地视频",
						Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();


				// Same recovery dialog as the .mp4 branch, deleting the .pcm file instead.
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("提示：离线课程播放失败[-102]！");
				builder.setMessage("视频文件损坏，是否切换在线播放？");

				builder.setNegativeButton("删除文件并在线播放", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
						downloadInfo.setProgress(0);
						downloadInfo.setProgressText("0M/OM");
						downloadInfo.setStatus(0);
						DataSet.updateDownloadInfo(downloadInfo);
						DataSet.saveData();
						File f = MediaUtil.createFile(video_id,".pcm");
						if(f.exists()){
							f.delete();
						}

						superHandler.sendEmptyMessage(STATUS_CHANGED);
						netWorkPlay();
						dialog.dismiss();

					}
				});


				builder.setPositiveButton("取消",  new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});


				AlertDialog alertDialog = builder.create();
				alertDialog.show();

				e.printStackTrace();
			}

		} else if (DataSet.getDownloadInfo(video_id) != null
				&& DataSet.getDownloadInfo(video_id).getStatus() == 400) {
			// 判断是否意外删除视频文件，初始化相应属性
			DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
			// Status 400 with neither file on disk means the download was removed outside the app,
			// so the record is reset before online play is offered.
			downloadInfo.setProgress(0);
			downloadInfo.setProgressText("0M/OM");
			downloadInfo.setStatus(0);// 初始状态
			DataSet.updateDownloadInfo(downloadInfo);
			DataSet.saveData();
			// The parent is told the download status changed, so its list can show the reset
			// state.
			superHandler.sendEmptyMessage(STATUS_CHANGED);


			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle("提示：离线课程播放失败[-101]！");
			builder.setMessage("已下载视频文件可能被手机管家/360助手等软件自动清理时删除，建议更改手机管家等软件清理设置，关闭自动清理功能。是否切换在线播放？");


			builder.setNegativeButton("在线播放",  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					netWorkPlay();
					dialog.dismiss();
				}
			});

			builder.setPositiveButton("取消",  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			AlertDialog alertDialog = builder.create();
			alertDialog.show();

		} else {
			// Neither a local file nor a download record: stream directly.
			netWorkPlay();
		}

	}

	/**
	 * Streams video_id according to the network type from Constants.getNetworkType: 0 for none, 1
	 * for Wi-Fi, anything else for mobile data.
	 */
	public void netWorkPlay() {


		int networkType = Constants.getNetworkType(getActivity());
		if (networkType == 0) {// 网络未连接
			Toast.makeText(getContext(), "没有网络连接！",Toast.LENGTH_SHORT).show();

			// With no network nothing is prepared, so the timeout watch shows the refresh layout
			// after thirty seconds.
			waitForProgressUpdate();

		} else if (networkType == 1) {// WIFI
			// Passing the video id instead of a data source makes the player fetch the stream
			// itself.
			dwMediaPlayer.setVideoPlayInfo(video_id, "YOUR_CC_USER_ID",
					"YOUR_CC_API_KEY", getActivity());
			dwMediaPlayer.prepareAsync();
			waitForProgressUpdate();
			Toast.makeText(getActivity(), "开始播放网络视频", Toast.LENGTH_SHORT)
					.show();
		} else {// 运营商数据网络
			// "wifi_play_yes" defaults to "2", so mobile-data playback is blocked unless the
			// settings screen stored another value.
			String wifi_play_no = getActivity().getSharedPreferences("DOUXUE",
					Context.MODE_PRIVATE).getString("wifi_play_yes", "2");
			if (wifi_play_no.equals("2")) {


				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("提示：正在使用2/3/4G数据流量");
				builder.setMessage("为保护您的流量，当前系统设置为“不允许运营商网络播放”。如您需要继续播放网络视频，请前往个人中心设置——“允许运营商网络播放”。");

				builder.setNegativeButton("去设置",  new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getActivity(), AppSetActivity.class);
						startActivity(intent);
						dialog.dismiss();
					}
				});

				builder.setPositiveButton("取消",  new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();

			} else {
				// While allowAlert is true, every mobile-data play asks first; "do not ask again"
				// only clears the flag and does not start this play.
				if (allowAlert) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("提示：正在使用2/3/4G数据流量");
					builder.setMessage("使用运营商数据流量可能产生流量费用，您仍要继续播放吗？");

					builder.setNegativeButton("继续播放",  new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dwMediaPlayer.setVideoPlayInfo(video_id, "YOUR_CC_USER_ID",
									"YOUR_CC_API_KEY", getActivity());
							dwMediaPlayer.prepareAsync();
							dialog.dismiss();
							waitForProgressUpdate();
							Toast.makeText(getActivity(), "开始播放网络视频", Toast.LENGTH_SHORT)
									.show();


						}
					});

					builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.setNeutralButton("不再提示", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The next call to netWorkPlay on this instance then plays without
							// asking.
							allowAlert = false;
							dialog.dismiss();
						}
					});


					AlertDialog a = builder.create();
					a.show();

				} else {

					dwMediaPlayer.setVideoPlayInfo(video_id, "YOUR_CC_USER_ID",
							"YOUR_CC_API_KEY", getActivity());
					dwMediaPlayer.prepareAsync();
					waitForProgressUpdate();
					Toast.makeText(getActivity(), "开始播放网络视频",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 保存观看记录
	 */
	private void saveWatchRecords(String video_id) {
		// Appends one record for video_id to watchrecords and stores the whole list under the
		// "watchrecords" key.
		DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
		String vid = downloadInfo.getVid();
		String zhangid = downloadInfo.getZhangid();
		String jieid = downloadInfo.getJieid();
		// For example, vid 12, zhangid 3 and jieid 7 give {"kid":12,"zid":3,"jid":7}; the values
		// are written without quotes.
		String watchrecord = "{\"kid\":" + vid + ",\"zid\":" + zhangid
				+ ",\"jid\":" + jieid + "}";

		// The first record starts the list and later ones are joined with commas, giving
		// "{...},{...}" without enclosing brackets.
		if (watchrecords == null) {
			watchrecords = watchrecord;
		} else {
			watchrecords = watchrecords + "," + watchrecord;
		}
		keyEditor.putString("watchrecords", watchrecords);
		keyEditor.commit();


	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d(TAG, "[onPrepared] 播放器准备工作完成");
		isPrepared = true;
		// Loading finished, so the thirty-second timeout task is cancelled before it can show the
		// refresh prompt.
		if (timerTsk != null) {
			timerTsk.cancel();
		}
		progressTimer = null;


		bufferProgressBar.setVisibility(View.GONE);

		// Controls are shown and the auto-hide window starts below, so they hide about five
		// seconds after playback begins.
		setLayoutVisibility(View.VISIBLE);

		playOp.setVisibility(View.VISIBLE);
		playOp.setImageResource(R.drawable.btn_pause);

		skbProgress.setProgress(progress);

		// Turns the saved bar value into a time using the player's own duration: 25 of 100 on a
		// 200000 ms video seeks to 50000.
		dwMediaPlayer.seekTo(progress * dwMediaPlayer.getDuration()
				/ skbProgress.getMax());
		Log.d("progress++++", progress + "");
		Log.d("getDuration()++++", dwMediaPlayer.getDuration() + "");
		dwMediaPlayer.start();

		// Enables the clock tick and the auto-hide window now that the player is running.
		startTimeMillis = System.currentTimeMillis();
		startTimer = true;


		// Attached only now, so the bar cannot seek an unprepared player.
		skbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}



	/**
	 * 处理各控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		// A single handler for all registered views; the container layouts fall through to default
		// and do nothing.
		switch (v.getId()) {
		case R.id.playerSurfaceView:// 隐藏和显示上下布局
			// The top bar's visibility stands for both bars. Hiding them also turns off auto-hide.
			int visibility1 = topRL.getVisibility();
			if (visibility1 == View.VISIBLE) {
				setLayoutVisibility(View.INVISIBLE);
				startTimeMillis = Long.MAX_VALUE;

			} else {
				setLayoutVisibility(View.VISIBLE);
				// Showing the bars starts the five-second auto-hide only while playing, so they
				// stay visible while paused.
				if(dwMediaPlayer.isPlaying()){
					startTimeMillis = System.currentTimeMillis();
				}
			}


			break;
		case R.id.btnPlay:// 播放/暂停事件
			changePlayStatus();
			break;
		case R.id.screenChangeBtn:
			// Toggles between landscape and portrait; the layout change itself happens in
			// onConfigurationChanged.
			requestedOrientation = getActivity().getRequestedOrientation();
			if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				screenChangeBtn
						.setImageResource(R.drawable.icon_pingbig);
				((CourseBuiedInfo) getActivity()).courseInfoiconLinearLayout
						.setVisibility(View.VISIBLE);
			} else {
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				screenChangeBtn
						.setImageResource(R.drawable.icon_pingsmall);
				((CourseBuiedInfo) getActivity()).courseInfoiconLinearLayout
						.setVisibility(View.GONE);
			}


			break;
		case R.id.startImageView:
			// Acts only on a first visit, when no video has been saved for this course.
			if (video_id == null) {
				startRelativeLayout.setVisibility(View.GONE);

				// Starts with the first video of the first chapter, which fails if the course has
				// no videos.
				video_id = childs.get(0).get(0).get("video_id");
				setIsPlayStatus(video_id);

				DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
				video_title = downloadInfo.getVideo_title();

				duration = ParamsUtil
						.StrToSeconds(downloadInfo.getDuration());
				videoDuration.setText(ParamsUtil
						.millsecondsToStr(duration));
				titleTV.setText(video_title);

				initPlayInfo(video_id);

				updataCourseList(video_id);
			}

			break;
		case R.id.continuePlayTextView:
			startTimeMillis = System.currentTimeMillis();
			// "keepprogress" is a bar value, so onPrepared seeks to the same fraction of the
			// video.
			this.progress = vidPreferences.getInt("keepprogress", 0);

			videoDuration.setText(ParamsUtil.millsecondsToStr(duration));
			titleTV.setText(video_title);

			initPlayInfo(video_id);

			continuePlayLinearLayout.setVisibility(View.GONE);

			break;
		case R.id.refreshPlayTextView:
			startTimeMillis = System.currentTimeMillis();
			// Sets up the clock and title, then reloads the current video through itemClickPlay.
			this.progress = vidPreferences.getInt("keepprogress", 0);
			videoDuration.setText(ParamsUtil.millsecondsToStr(duration));
			titleTV.setText(video_title);

			mRefreshLayout.setVisibility(View.GONE);
			// itemClickPlay stops the player and loads video_id again from the start of
			// initPlayInfo.
			itemClickPlay(video_id);

			break;
		case R.id.btn_overlay_action:
			// Starts the video chosen in onCreate for the requested chapter.
			chapterStartLinearLayout.setVisibility(View.GONE);
			videoDuration.setText(ParamsUtil.millsecondsToStr(duration));
			titleTV.setText(video_title);

			initPlayInfo(video_id);
			updataCourseList(video_id);
			break;
		case R.id.exerciseTextView:// 练习

			// Opens the exercise screen for the current video, passing its id and its jieid value.
			DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
			String jid = downloadInfo.getJieid();
			Intent ecerciseIntent = new Intent(getActivity(),ExerciseActivity.class);
			ecerciseIntent.putExtra("video_id", video_id);
			ecerciseIntent.putExtra("jid",jid);
			startActivity(ecerciseIntent);
			break;
		case R.id.playNextTextView:
			// At the last video of the course nextVideoId is null, so the finish overlay is hidden
			// and nothing new plays.
			String nextVideoId = getNextVideoId();
			playFinishRL.setVisibility(View.GONE);

			if (nextVideoId != null) {
				video_id = nextVideoId;
				itemClickPlay(video_id);
			}
			break;
		case R.id.backImageView:
			// In landscape, back returns to portrait and restores the host's info bar; only in
			// portrait does it close the activity.
			requestedOrientation = getActivity().getRequestedOrientation();
			if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				screenChangeBtn
						.setImageResource(R.drawable.icon_pingbig);
				((CourseBuiedInfo) getActivity()).courseInfoiconLinearLayout
						.setVisibility(View.VISIBLE);
			} else {
				getActivity().finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 改变播放状态
	 */
	private void changePlayStatus() {
		// Pausing also stops the clock tick and auto-hide, and resuming restarts both, so the bars
		// stay visible while paused.
		if (dwMediaPlayer.isPlaying()) {
			startTimer = false;
			startTimeMillis = Long.MAX_VALUE;
			dwMediaPlayer.pause();
			playOp.setImageResource(R.drawable.btn_play);
		} else {
			dwMediaPlayer.start();

			startTimeMillis = System.currentTimeMillis();
			startTimer = true;
			playOp.setImageResource(R.drawable.btn_pause);

		}

	}

	/**
	 * 更改布局显示位置
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape makes the player fill its parent; portrait restores the 16:9 box from
		// onCreateView.
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			RelativeLayout.LayoutParams vPLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(vPLayoutParams);
		} else {// 竖屏
			int widthPixels = Utils.getScreenWidth(getActivity());
			int heightPixels = (widthPixels * 9) / 16;
			RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
					widthPixels, heightPixels);
			view.setLayoutParams(lParams);

		}

	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.d(TAG, "seekComplete...");

		// A finished seek counts as ready, so the running timeout task stops and the spinner
		// hides.
		isPrepared = true;

		if (timerTsk != null) {
			timerTsk.cancel();
		}
		progressTimer = null;

		bufferProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("surfaceCreated++++", "");
		// The player is attached to the surface only once it exists; drawing before this callback
		// would have no target.
		dwMediaPlayer.setDisplay(surfaceHolder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d("surfaceChanged++++", "");

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("surfaceDestroyed++++", "");

	}

	/**
	 * Error -12 only clears the loading state. Any other code also stops the clock tick and saves
	 * the bar position as "keepprogress" so a later continue can resume there.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(TAG, what + "");
		switch (what) {
		case -12:
			Log.d(TAG, "ERROR -12");
			handler.sendEmptyMessage(NETPLAY_ERRO);
			break;
		default:
			Log.d(TAG, "ERROR-DEFAULT");
			startTimer = false;

			handler.sendEmptyMessage(NETPLAY_ERRO);

			mListener = null;
			if (dwMediaPlayer != null) {
				if (video_id != null && !video_id.equals("")) {
					int progress = skbProgress.getProgress();
					Log.d(TAG, "[onDetach] 保存的进度: " + progress);
					vidEditor.putInt("keepprogress", progress);// 保存正在播放视频的进度
					vidEditor.commit();
				}
			}

			break;
		}
		// Returning true marks the error as handled, which for MediaPlayer means onCompletion is
		// not called afterwards.
		return true;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.d("onVideoSizeChanged++++", "");

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The 0–100 buffering percentage is written straight into the secondary progress without
		// scaling to the bar's max.
		skbProgress.setSecondaryProgress(percent);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(TAG, "[onCompletion] 播放器播放完成了");

		// 显示播放完成的界面选择练习或下一个视频
		playFinishRL.setVisibility(View.VISIBLE);
		// Opens the notes screen with the current chapter values and the next video id, which is
		// null at the end of the course.
		Intent afterSchoolIntent = new Intent(getActivity(),AfterSchoolNotesActivity.class);
		String nextVideoId = getNextVideoId();
		afterSchoolIntent.putExtra("jieid", jieid);
		afterSchoolIntent.putExtra("zhangid", zhangid);
		afterSchoolIntent.putExtra("nextvideo", nextVideoId);
		startActivity(afterSchoolIntent);


		// The exercise button is hidden only when the record's hasExercises is the string "false".
		if (DataSet.getDownloadInfo(video_id).getHasExercises()
				.equals("false")) {
			// 若没有练习,则隐藏
			exerciseTextView.setVisibility(View.GONE);
		}
		startTimer = false;
		// Stops the tick so the clock stays at zero while the finish overlay is showing.
		playDuration.setText(ParamsUtil.millsecondsToStr(0));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hellEventBus(EventMessagePlayNextVideo pnv) {
		// Runs on the main thread through EventBus and does the same as the "play next" button.
		pnv.getMsg();


		String nextVideoId = getNextVideoId();
		playFinishRL.setVisibility(View.GONE);
		if (nextVideoId != null) {
			video_id = nextVideoId;
			itemClickPlay(video_id);
		}

	}

	/**
	 * 更新课程界面播放列表
	 */
	private void updataCourseList(String video_id) {

		((CourseBuiedInfo) getActivity()).myOrderCourseFragment.expandableAdapter
				.notifyDataSetChanged();
		// Expands every group whose zhangid matches the video's chapter, so the playing item is
		// visible in the host's list.
		DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
		String zhangid = downloadInfo.getZhangid();

		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).get("zhangid").equals(zhangid) ) {
				((CourseBuiedInfo) getActivity()).myOrderCourseFragment.elv
						.expandGroup(i);
			}

		}

	}

	/**
	 * 根据当前播放视频id, 得到下一个视频ID
	 */
	private String getNextVideoId() {
		// Linear scan of the whole course: in [a, b, c], b gives c, while c, an unknown id or a
		// null id give null.
		String nextVideoId = null;
		for (int i = 0; i < videoidList.size(); i++) {
			if (videoidList.get(i).equals(video_id)) {
				if (i < videoidList.size() - 1) {
					nextVideoId = videoidList.get(i + 1);
				}
			}
		}
		return nextVideoId;

	}

	/**
	 * 设置视图中UI的可见性
	 */
	private void setLayoutVisibility(int visibility) {

		// Both bars always change together, which is why callers read only topRL to learn the
		// current state.
		topRL.setVisibility(visibility);
		bottomRL.setVisibility(visibility);

	}

	/**
	 * 章节视频点击事件
	 */
	public void itemClickPlay(String video_id1) {


		// Stops the old load's timeout before the new load starts its own.
		if (timerTsk != null) {
			timerTsk.cancel();
		}

		// Stops the current stream; initPlayInfo resets the player before loading the new source.
		dwMediaPlayer.stop();

		startTimer = false;
		// video_id must be updated first, because the dialogs and callbacks started from
		// initPlayInfo read the field.
		video_id = video_id1;
		playFinishRL.setVisibility(View.GONE);
		startRelativeLayout.setVisibility(View.GONE);
		continuePlayLinearLayout.setVisibility(View.GONE);
		chapterStartLinearLayout.setVisibility(View.GONE);

		// Runs before loading, so the previous video's file is converted back and its mark cleared
		// before the new one is marked.
		setIsPlayStatus(video_id1);

		DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id1);
		// Sets the static jieid and the zhangid field that onCompletion passes to the notes
		// screen.
		jieid = downloadInfo.getJieid();
		zhangid = downloadInfo.getZhangid();
		// A manual switch always starts at the beginning.
		this.progress = 0;
		video_title = downloadInfo.getVideo_title();
		duration = ParamsUtil.StrToSeconds(downloadInfo.getDuration());
		videoDuration.setText(ParamsUtil.millsecondsToStr(duration));
		titleTV.setText(video_title);

		// Loads the new source, then refreshes the host's course list so the new item shows.
		initPlayInfo(video_id1);
		updataCourseList(video_id1);

	}

	/**
	 * 设置视频播放状态
	 */
	private void setIsPlayStatus(String video_id1) {


		int currentPosition = dwMediaPlayer.getCurrentPosition();//未播放current=0

		// 停止正在播放视频的播放标记,并加密
		String video_id11 = vidPreferences.getString("video_id", "");
		// An empty saved id means nothing has played in this course yet, so there is no previous
		// video to update.
		if(!video_id11.equals("")){
			// 2 marks the video being left; onCreate skips it when looking for an unplayed (0)
			// video.
			DataSet.getDownloadInfo(video_id11).setIs_play(2);

			// 已解密的本地文件重新加密
			if (preferences != null
					&& preferences.getString(video_id11, "").equals("0")) {

				// A "0" flag means the previous file was converted for playing, so it is converted
				// back and marked "1".
				if (TextUtils.isEmpty(imei)) {
					imei = path;
				}

				BaseActivity.EnDecodeVideo(path, imei);
				editor.putString(video_id11, "1");
				editor.commit();
			}
		}

		// The new video gets mark 1, and its id is saved so the next visit can offer to continue
		// it.
		DataSet.getDownloadInfo(video_id1).setIs_play(1);

		vidEditor.putString("video_id", video_id1);
		vidEditor.commit();
	}

	@Override
	public void onPause() {
		super.onPause();

		// flag tells onResume that it follows a pause rather than the first start.
		flag = 1;// 应用界面切换为后台时设置
		startTimeMillis = Long.MAX_VALUE;
		startTimer = false;

		playOp.setImageResource(R.drawable.btn_play);

		// Pauses without changing the overlay, and shows the play icon so the next tap resumes.
		if (dwMediaPlayer.isPlaying()) {
			dwMediaPlayer.pause();
		}
		// A file left in the playing ("0") state is converted back while the fragment is in the
		// background.
		if (preferences != null
				&& preferences.getString(video_id, "").equals("0")) {

			if (TextUtils.isEmpty(imei)) {
				imei = path;
			}

			BaseActivity.EnDecodeVideo(path, imei);
			editor.putString(video_id, "1");
			editor.commit();

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "[onResume] ");
		// Coming back from the background restores the title and shows the bars; auto-hide stays
		// off until playback resumes.
		if (flag == 1) {// 从后台恢复前台
			if (video_title != null) {
				titleTV.setText(video_title);
			}
			setLayoutVisibility(View.VISIBLE);

			flag = 0;// 置零，继续运行
		}

		// Undoes the conversion done in onPause, so the file is in the playing ("0") state again.
		if (preferences != null
				&& preferences.getString(video_id, "").equals("1")) {

			if (TextUtils.isEmpty(imei)) {
				imei = path;
			}
			BaseActivity.EnDecodeVideo(path, imei);
			editor.putString(video_id, "0");
			editor.commit();

		}

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement OnFragmentInteractionListener, otherwise attaching
		// throws.
		if (context instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}

	}

	@Override
	public void onDetach() {
		Log.d(TAG, "[onDetach] ");
		super.onDetach();
		// Releases the wake lock taken in onCreate.
		releaseWakeLock();
		// A cancelled Timer cannot be scheduled again, so these timers stop for good; the handler
		// also drops later messages once the player is null.
		porgressTimer.cancel();
		hideViewTimer.cancel();

		// The local file is converted back as the fragment leaves, so it is not left in the
		// playing state.
		if (preferences != null
				&& preferences.getString(video_id, "").equals("0")) {

			if (TextUtils.isEmpty(imei)) {
				imei = path;
			}
			BaseActivity.EnDecodeVideo(path, imei);
			editor.putString(video_id, "1");
			editor.commit();

		}

		mListener = null;
		// The bar position is saved before the player is released, so a later "continue" starts
		// from here.
		if (dwMediaPlayer != null) {

			if (video_id != null && !video_id.equals("")) {
				int progress = skbProgress.getProgress();
				Log.d(TAG, "[onDetach] 保存的进度: " + progress);
				vidEditor.putInt("keepprogress", progress);// 保存正在播放视频的进度
				vidEditor.commit();
			}
			// After release the field is nulled, which the handler checks before touching any
			// view.
			dwMediaPlayer.release();

			dwMediaPlayer = null;
		}

	}

	// interface
	public interface OnFragmentInteractionListener {
		/**
		 * Called with whether the player is full screen and an extra text argument.
		 */
		void onFragmentInteraction(boolean isFullScreen, String mArgument);
	}

	private void acquireWakeLock() {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) getActivity().getSystemService(
					Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running with the screen allowed to turn off;
			// ON_AFTER_RELEASE only affects the timing of screen dimming after release.
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "");
			if (mWakeLock != null) {
				mWakeLock.acquire();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the current stream and stops the server started in onCreate, then unregisters
		// from EventBus as registered there.
		drmServer.disconnectCurrentStream();
		drmServer.stop();
		EventBus.getDefault().unregister(this);
	}

	private void releaseWakeLock() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	private void waitForProgressUpdate() {
		// Each call makes a new Timer and task that check isPrepared once a second; onPrepared,
		// onSeekComplete or an error cancel the task.
		isPrepared = false;
		progressTimer = new Timer();
		timerTsk = new MyTimerTask();
		progressTimer.schedule(timerTsk, 0, 1000);
	}

	class MyTimerTask extends TimerTask {
		/**
		 * Counts ticks since scheduling; the first tick runs at once, so i reaches 30 about thirty
		 * seconds later.
		 */
		int i = 0;

		@Override
		public void run() {
			Log.d(TAG, "seconds.." + i);
			// The check matches i == 30 only once, so the prompt can appear at most once per wait.
			if (i == 30 && !isPrepared) {
				// 30秒内未准备完成,提示刷新
				handler.sendEmptyMessage(NETWORK_ERRO);
			}
			i++;
		}

	}

	/**
	 * 继续播放
	 */
	public void postContinuePlay() {

		// Stops the clock tick, converts a local file in the playing state back, and saves the bar
		// position the same way onDetach does, but keeps the player.
		startTimer = false;

		if (preferences != null
				&& preferences.getString(video_id, "").equals("0")) {

			if (TextUtils.isEmpty(imei)) {
				imei = path;
			}

			BaseActivity.EnDecodeVideo(path, imei);
			editor.putString(video_id, "1");
			editor.commit();
		}



		mListener = null;
		// The position is stored as a bar value in "keepprogress", the value continuePlayTextView
		// reads back.
		if (dwMediaPlayer != null) {

			if (video_id != null && !video_id.equals("")) {
				int progress = skbProgress.getProgress();
				Log.d(TAG, "[onDetach] 保存的进度: " + progress);
				vidEditor.putInt("keepprogress", progress);// 保存正在播放视频的进度
				vidEditor.commit();
			}

		}
	}

	/**
	 * 提示框
	 */
	public void showDialog(String title, String msg) {

	}

	/**
	 * 2.0倍播放
	 */
	public void speedUp() {
		// getPlaybackParams and setPlaybackParams are MediaPlayer APIs from Android 6.0 (API 23);
		// 2.0f doubles the playback speed.
		PlaybackParams playbackParams = dwMediaPlayer.getPlaybackParams();
		playbackParams.setSpeed(2.0f);
		dwMediaPlayer.setPlaybackParams(playbackParams);
	}

	/**
	 * 删除错误文件
	 * @param file
	 * @param suffix
	 */
	public void deleteErroFile(File file, final String suffix) {
		// Asks the user whether to drop a broken local file for the current video and stream
		// instead; cancel leaves everything unchanged.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("提示：离线课程播放失败[-102]！");
		builder.setMessage("视频文件损坏，是否切换在线播放？");
		builder.setNegativeButton("删除文件并在线播放", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Resets the download record to status 0 and saves it, so the list shows the video
				// as not downloaded.
				DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);
				downloadInfo.setProgress(0);
				downloadInfo.setProgressText("0M/OM");
				downloadInfo.setStatus(0);
				DataSet.updateDownloadInfo(downloadInfo);
				DataSet.saveData();

				// The file is found again from video_id and suffix; suffix is final so the click
				// listener can capture it.
				File f = MediaUtil.createFile(video_id,suffix);
				if(f.exists()){
					f.delete();
				}

				// Tells the parent about the status change before starting online playback.
				superHandler.sendEmptyMessage(STATUS_CHANGED);
				netWorkPlay();
				dialog.dismiss();

			}
		});

		builder.setPositiveButton("取消",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
