/*
 * Plays one video in a full activity with a DWMediaPlayer, drawing it on a SurfaceView, and shows
 * three lesson tabs in a pager below it. The video comes either online by its id or from a
 * downloaded file, chosen by the isLocalPlay extra. The surface callbacks drive the player:
 * surfaceCreated sets the source and starts async preparation, onPrepared starts playback and
 * restores any saved position, and surfaceDestroyed saves the position and resets the player. A
 * one-second Timer posts to a main-thread Handler that refreshes the clock and seek bar, while a
 * GestureDetector maps taps to showing the controls and swipes to volume or seeking. The
 * isPrepared flag is shared by all these paths and gates every call that needs a prepared player.
 */
package com.renraro.ixneren.video.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.ixneren.dxkt.modules.player.ui.PopMenu;
import com.ixneren.dxkt.modules.player.ui.VerticalSeekBar;
import com.example.ixneren.R;
import com.ixneren.dxkt.common.utils.download.ParamsUtil;
import com.renraro.ixneren.video.imple.ChangeOrientationHandler;
import com.renraro.ixneren.video.imple.OrientationSensorListener;
import com.renraro.ixneren.video.imple.Subtitle;
import com.renraro.version.adapter.MyFragmentPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the listener for its own player, surface and full-screen button, so one instance's
 * fields carry playback state between callbacks.
 */
public class VideoPlayActivity extends FragmentActivity implements MediaPlayer.OnBufferingUpdateListener, SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, View.OnClickListener, MediaPlayer.OnCompletionListener {

	private static final String VIDEO_FILE_SUFFIX = ".mp4";
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	/**
	 * Last known playback position in milliseconds; it is saved when the surface is destroyed or
	 * the definition changes, and onPrepared seeks to it when it is above zero.
	 */
	int currentPosition;
	private DWMediaPlayer player;
	private Button fullScreenBtn;
	private RelativeLayout rl;
	private RelativeLayout layout_top, layout_bottom;

	private Handler handler;// 传感器监听
	private SensorManager sm;
	private Sensor sensor;
	private OrientationSensorListener listener;
	private int blOriHeight;
	private int blOriWidth;
	private		boolean				isPrepared;
	private 	Button				definitionBtn;
	/**
	 * Stays null until a definition switch records whether playback was running; onPrepared pauses
	 * only when it holds false.
	 */
	private 	Boolean				isPlaying;
	private ProgressBar bufferProgressBar;// 缓加载进度条
	private TextView playDuration;// 播放位置
	private SeekBar skbProgress;// 拖动条
	private ImageView playOp;// 播放和暂停按钮
	private TextView videoDuration;// 播放时长
	private int videoRealWidth;
	private int videoRealHeight;
	private PopMenu subtitleMenu;
	private int currentScreenSizeFlag = 1;
	private int currrentSubtitleSwitchFlag = 0;
	private int currentDefinition = 0;
	private TextView video_title;
	private ImageView backPlayList;
	private String videoId;
	private ImageView image;
	private int offset;
	private int currIndex;
	private int bmpW;
	private final String[] subtitleSwitchArray = { "开启", "关闭" };
	private Subtitle subtitle;

	private Map<String, Integer> definitionMap;
	private String videoTitle;
	private TextView tv_guid1;
	private TextView tv_guid2;
	private TextView tv_guid3;
	private RelativeLayout view1_layout;
	private RelativeLayout view2_layout;
	private RelativeLayout view3_layout;
	private CustomViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentList;// Fragment集合
	private ImageView image_tv_guid1;
	private ImageView image_tv_guid2;
	private ImageView image_tv_guid3;
	private int heightPixels_video;
	private int widthPixels_video;

	private GestureDetector detector;
	private ImageView process_image;
	private TextView process_image_text;

	private LinearLayout volumeLayout;
	private VerticalSeekBar volumeSeekBar;
	private PopMenu screenSizeMenu;
	private PopMenu definitionMenu;
	private String[] definitionArray;
	private Handler playerHandler;
	private TimerTask timerTask;
	private AudioManager audioManager;
	private int maxVolume, currentVolume;

	String path;
	/**
	 * Runs timerTask off the main thread; the task only posts a message, so all view updates
	 * happen in playerHandler.
	 */
	private Timer timer = new Timer();
	/**
	 * Selects the source in surfaceCreated and whether the definition menu is built in onPrepared.
	 */
	private boolean isLocalPlay = false;
	private boolean firstInitDefinition = true;

	private boolean isFreeze = false;
	private boolean isSurfaceDestroy = false;
	private String isfree;
	private String jie_id;

	final int RIGHT = 0;
	final int LEFT = 1;

	/**
	 * Builds the views, reads the extras, then wires the handler, the player and the tabs.
	 * initPlayHander must run before initPlayInfo, because initPlayInfo schedules the timerTask
	 * that initPlayHander creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_local_play);

		// 设置常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Gestures reach this detector only through onTouchEvent, and only once the player is
		// prepared.
		detector = new GestureDetector(this, new MyGesture());
		rl = (RelativeLayout) findViewById(R.id.rl);

		bufferProgressBar = (ProgressBar) findViewById(R.id.bufferProgressBar);
		playDuration = (TextView) findViewById(R.id.tv_current_position);

		layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);

		process_image = (ImageView) findViewById(R.id.process_image);
		process_image.setVisibility(View.GONE);
		process_image_text = (TextView) findViewById(R.id.process_image_text);
		process_image_text.setVisibility(View.GONE);

		videoDuration = (TextView) findViewById(R.id.tv_video_duration);
		videoDuration.setText(ParamsUtil.millsecondsToStr(0));
		video_title = (TextView) findViewById(R.id.video_title);
		definitionBtn = (Button) findViewById(R.id.definitionBtn);
		volumeLayout = (LinearLayout) findViewById(R.id.volumeLayout);
		volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volumeSeekBar);
		volumeSeekBar.setThumbOffset(2);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeSeekBar.setMax(maxVolume);
		volumeSeekBar.setProgress(currentVolume);
		volumeSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

		// The accelerometer listener reports to this handler, which is tied to this activity; it
		// is registered here and again on every resume.
		handler = new ChangeOrientationHandler(this);
		sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);// 传感器
		sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);// 加速度传感器
		listener = new OrientationSensorListener(handler);
		sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

		// 退出
		backPlayList = (ImageView) findViewById(R.id.backPlayList);
		// The back arrow just closes the activity; onDestroy then releases the player.
		backPlayList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		skbProgress = (SeekBar) findViewById(R.id.skbProgress);
		skbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
		playOp = (ImageView) findViewById(R.id.btnPlay);
		playOp.setOnClickListener(onClickListener);
		definitionBtn.setOnClickListener(onClickListener);

		// The video id picks the source, and jie_id is passed to all three tab fragments.
		Intent intent = getIntent();
		videoId = intent.getStringExtra("videoId");
		videoTitle = intent.getStringExtra("videoTitle");
		jie_id = intent.getStringExtra("jie_id");
		isfree = intent.getStringExtra("isfree");
		isLocalPlay = intent.getBooleanExtra("isLocalPlay", false);

		video_title.setText(videoTitle);
		setTitle(videoTitle);
		init();

		initPlayHander();

		initPlayInfo();

		initImage();
		initViewPager();

		// Turns on detailed request logging in the SDK's HTTP helper for this process.
		HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
	}

	/**
	 * Creates the pair that keeps the clock and seek bar in step with playback. The Handler is
	 * built on the main thread, so its messages run there even though timerTask fires on the Timer
	 * thread.
	 */
	private void initPlayHander() {
		playerHandler = new Handler() {
			public void handleMessage(Message msg) {
				// player can be null after onDestroy and not ready during loading or a definition
				// switch; both cases skip the update.
				if (player != null && isPrepared) {
					int currentPosition = player.getCurrentPosition();
					int total = player.getDuration();
					if (total > 0) {
						// Scales the position to the bar range: with a max of 1000, 30000 ms of
						// 120000 ms gives 250. A total of zero or less is skipped, so there is no
						// division by zero.
						long pos = skbProgress.getMax() * currentPosition / total;
						playDuration.setText(ParamsUtil.millsecondsToStr(player.getCurrentPosition()));
						skbProgress.setProgress((int) pos);
					}
				}
			}
		};

		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Posts nothing while the player is not prepared, so ticks during loading cost
				// only a flag check.
				if (isPrepared) {
					playerHandler.sendEmptyMessage(0);
				}
			}
		};
	}

	/**
	 * Finds the tab headers and sets the first tab as selected, matching the pager's first page.
	 * It also hooks the full-screen button and registers this activity for surface callbacks,
	 * which is what starts loading the video.
	 */
	private void init() {
		tv_guid1 = (TextView) findViewById(R.id.tv_guid1);
		tv_guid2 = (TextView) findViewById(R.id.tv_guid2);
		tv_guid3 = (TextView) findViewById(R.id.tv_guid3);
		image_tv_guid1 = (ImageView) findViewById(R.id.image_tv_guid1);
		image_tv_guid2 = (ImageView) findViewById(R.id.image_tv_guid2);
		image_tv_guid3 = (ImageView) findViewById(R.id.image_tv_guid3);
		view1_layout = (RelativeLayout) findViewById(R.id.layout_top_tv_guid1);
		view2_layout = (RelativeLayout) findViewById(R.id.layout_top_tv_guid2);
		view3_layout = (RelativeLayout) findViewById(R.id.layout_top_tv_guid3);

		tv_guid1.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
		tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
		tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));
		image_tv_guid1.setVisibility(View.VISIBLE);
		image_tv_guid2.setVisibility(View.GONE);
		image_tv_guid3.setVisibility(View.GONE);
		view1_layout.setOnClickListener(new txListener(0));
		view2_layout.setOnClickListener(new txListener(1));
		view3_layout.setOnClickListener(new txListener(2));
		fullScreenBtn = (Button) findViewById(R.id.full_screen);
		fullScreenBtn.setOnClickListener(this);

		surfaceView = (SurfaceView) findViewById(R.id.sv);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);

	}

	/**
	 * 初始化图片的位移像素
	 */
	public void initImage() {
		// Centres the tab cursor in the first quarter of the screen: with a 1080 px screen and a
		// 60 px image, offset is (270 - 60) / 2 = 105. It must run before initViewPager, because
		// MyOnPageChangeListener reads offset and bmpW when it is constructed.
		image = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.back).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		offset = (screenW / 4 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		image.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * Puts the three lesson fragments into the pager in tab order, so page index 0, 1 and 2 match
	 * the txListener indexes set in init.
	 */
	public void initViewPager() {
		mPager = (CustomViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		Fragment fragment01 = new SynchronizationProfileFragment(jie_id);
		Fragment fragment02 = QuizExercisesFragment.newInstance(jie_id);
		Fragment fragment03 = ClassAnswerFragment.newInstance(jie_id);

		fragmentList.add(fragment01);
		fragmentList.add(fragment02);
		fragmentList.add(fragment03);

		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(0);

		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setOnTouchListener(null);

	}

	/**
	 * Starts the one-second ticker at once with no delay, creates the player and routes all its
	 * callbacks to this activity. No source is set here; surfaceCreated does that, because the
	 * player needs a display first.
	 */
	private void initPlayInfo() {
		// CC SDK 开始
		timer.schedule(timerTask, 0, 1000);

		isPrepared = false;
		player = new DWMediaPlayer();

		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnBufferingUpdateListener(this);
		player.setOnPreparedListener(this);
		player.setOnInfoListener(this);
		player.setOnVideoSizeChangedListener(this);
		player.setOnErrorListener(this);
		player.setOnCompletionListener(this);
		player.setScreenOnWhilePlaying(true);
	}

	/**
	 * Builds the on and off menu for subtitles and keeps the given subtitle object.
	 */
	private void initSubtitleSwitchpMenu(Subtitle subtitle) {
		this.subtitle = subtitle;
		subtitleMenu = new PopMenu(this, R.drawable.popup, currrentSubtitleSwitchFlag, getResources()
				.getDimensionPixelSize(R.dimen.popmenu_height));
		subtitleMenu.addItems(subtitleSwitchArray);
	}

	/**
	 * Before preparation every touch is consumed without reaching the detector. Once prepared, a
	 * finger lift hides the volume or seek overlay, and then the event goes on to the detector.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean b = true;
		if (isPrepared) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				process_image.setVisibility(View.GONE);
				process_image_text.setVisibility(View.GONE);
			}
			b = detector.onTouchEvent(event);
		}
		return b;
	}

	/**
	 * Toggles play and pause and swaps the button icon to the action that is now available.
	 */
	private void changePlayStatus() {
		if (player.isPlaying()) {
			player.pause();
			playOp.setImageResource(R.drawable.btn_play);
		} else {
			player.start();
			playOp.setImageResource(R.drawable.btn_pause);
		}
	}

	/**
	 * Cancelling the task stops further ticks. Nulling player makes the handler's null check skip
	 * any message already queued.
	 */
	@Override
	protected void onDestroy() {
		timerTask.cancel();
		if (player != null) {
			player.reset();
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	/**
	 * Called when the surface is ready, and again after it was destroyed and rebuilt. The player
	 * is reset first, since surfaceDestroyed leaves it stopped and a new source can only be set on
	 * a reset player.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		player.reset();
		try {
			player.setDisplay(surfaceHolder);
			if (!isLocalPlay) {

				// Online mode resolves the video through the SDK from its id and account values.
				player.setVideoPlayInfo(videoId, "YOUR_USER_ID", "YOUR_API_KEY", this);
			} else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				// Local mode expects the file at <external storage>/CCDownload/<videoId>.mp4, so
				// an id of abc maps to .../CCDownload/abc.mp4.
				path = Environment.getExternalStorageDirectory() + "/".concat("CCDownload").concat("/").concat(videoId)
						.concat(VIDEO_FILE_SUFFIX);
				if (!(new File(path)).exists()) {
					finish();
				}

				player.setDRMVideoPath(path, this);
			}
			// Preparation is async; onPrepared runs when the player is ready. Any exception from
			// these calls is only logged, so the screen stays up without a video.
			player.prepareAsync();

		} catch (IllegalArgumentException e1) {
			Log.e("player error", e1.getMessage());
		} catch (SecurityException e1) {
			Log.e("player error", e1.getMessage());
		} catch (IllegalStateException e1) {
			Log.e("player error", "illegal", e1);
		} catch (IOException e) {
			Log.e("player error", "io", e);
		}
		Log.i("videoPlayer", "surface created");

	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int j, int k) {
		Log.i("demo", "surfaceChanged");
	}

	/**
	 * Saves the position only if the player was prepared, since reading it earlier is not valid,
	 * and marks the player unprepared so the ticker and gestures stop until the next onPrepared.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		if (player != null) {
			if (isPrepared) {
				currentPosition = player.getCurrentPosition();

			}

			isPrepared = false;
			isSurfaceDestroy = true;
			player.stop();
			player.reset();
		}
	}

	/**
	 * Fits the video inside the container while keeping its aspect ratio, by taking the smaller of
	 * the two scale factors. Example: a 1080x600 container with a 1280x720 video gives rw 0.84 and
	 * rh 0.83, so 0.83 is used and the view becomes 1066x600, centred.
	 */
	private RelativeLayout.LayoutParams getRadioLayoutParams(double containerWidth, double containerHeight, int realVideoWidth, int realVideoHeight) {
		double rw = containerWidth / realVideoWidth;
		double rh = containerHeight / realVideoHeight;
		if (rw > rh) {
			rw = rh;
		}
		int newVideoRealWidth = (int) (realVideoWidth * rw);
		int newVideoRealHeight = (int) (realVideoHeight * rw);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(newVideoRealWidth, newVideoRealHeight);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		return p;
	}

	/**
	 * Full-screen toggle by requested orientation. Before going to landscape it records the
	 * portrait size of the player box, so onConfigurationChanged can put the box back to that size
	 * later.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.full_screen:
			if (VideoPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				VideoPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (VideoPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				blOriHeight = rl.getHeight();
				blOriWidth = rl.getWidth();
				VideoPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stops orientation readings while the activity is not in front; onResume registers the
	 * listener again.
	 */
	@Override
	protected void onPause() {// 取消注册
		sm.unregisterListener(listener);
		super.onPause();
	}

	@Override
	protected void onResume() {// 注册监听器
		sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
		super.onResume();
	}

	/**
	 * On return to portrait, the box gets back the size saved before landscape and the system bars
	 * are shown. On landscape, it saves the current size, hides the status bar and fills the
	 * display. The video is refitted only when its size is known, so the fit never divides by a
	 * zero dimension.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			VideoPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			VideoPlayActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(blOriWidth, blOriHeight);
			rl.setLayoutParams(p);
			if (videoRealHeight != 0 && videoRealWidth != 0) {
				surfaceView.setLayoutParams(getRadioLayoutParams(blOriWidth, blOriHeight, videoRealWidth, videoRealHeight));
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			blOriHeight = rl.getHeight();
			blOriWidth = rl.getWidth();
			VideoPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			VideoPlayActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			int cWidth = VideoPlayActivity.this.getWindowManager().getDefaultDisplay().getWidth();
			int cHeight = VideoPlayActivity.this.getWindowManager().getDefaultDisplay().getHeight();
			rl.setLayoutParams(new LinearLayout.LayoutParams(cWidth, cHeight));
			if (videoRealHeight != 0 && videoRealWidth != 0) {
				surfaceView.setLayoutParams(getRadioLayoutParams(cWidth, cHeight, videoRealWidth, videoRealHeight));
			}

		}
	}

	/**
	 * Whether the top, bottom and volume bars are showing; the tap and scroll gestures toggle it
	 * through setLayoutVisibility.
	 */
	private boolean isDisplay = false;

	/**
	 * Does nothing until the player reports a positive duration, so the controls cannot be shown
	 * or hidden before the media is loaded. The flag and the three bars always change together.
	 */
	private void setLayoutVisibility(int flag, boolean isDisplay) {
		if (player == null || player.getDuration() <= 0)
			return;
		this.isDisplay = isDisplay;
		layout_top.setVisibility(flag);
		layout_bottom.setVisibility(flag);
		volumeLayout.setVisibility(flag);
	}

	/**
	 * Toggles the control bars on each finger down once prepared. It returns false, so the touched
	 * view still gets the event.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (isPrepared) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (isDisplay) {
						setLayoutVisibility(View.GONE, false);
					} else {
						setLayoutVisibility(View.VISIBLE, true);
					}
				}
			}
			return false;
		}
	};

	@Override
	public void onCompletion(MediaPlayer arg0) {
		Log.i("demo", "completion");
	}

	/**
	 * The buffered percentage is written directly as the seek bar's secondary progress.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		skbProgress.setSecondaryProgress(percent);
	}

	/**
	 * Returning false means the error is not marked as handled by this listener.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.i("demo", "onerror");
		return false;
	}

	/**
	 * Keeps the real video size for later refits on rotation and fits the surface into the current
	 * box at once.
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		videoRealWidth = width;
		videoRealHeight = height;
		surfaceView.setLayoutParams(getRadioLayoutParams(rl.getWidth(), rl.getHeight(), videoRealWidth, videoRealHeight));

	}

	/**
	 * The spinner is shown on buffering start only while playing, so a paused player does not show
	 * it. It is hidden on buffering end in every case.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (player.isPlaying()) {
				bufferProgressBar.setVisibility(View.VISIBLE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			bufferProgressBar.setVisibility(View.GONE);
			break;
		}
		return false;
	}

	/**
	 * Runs after every prepareAsync and after each definition switch. It starts playback unless
	 * isFreeze is set, and it begins as false. It pauses again if a switch recorded a paused
	 * state, and seeks back to any saved position.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		isPrepared = true;
		if (!isFreeze) {
			player.start();
			playOp.setImageResource(R.drawable.btn_pause);
		}
		if (isPlaying != null && !isPlaying) {

			player.pause();
		}

		if (currentPosition > 0) {
			player.seekTo(currentPosition);
		}
		// 得到分辨率
		definitionMap = player.getDefinitions();
		// Only online videos get a definition menu; local files skip it.
		if (!isLocalPlay) {
			initDefinitionPopMenu();
		}
		bufferProgressBar.setVisibility(View.GONE);
		videoDuration.setText(ParamsUtil.millsecondsToStr(player.getDuration()));
	}

	// 初始化菜单数据
	private void initDefinitionPopMenu() {
		// The menu entries are the map's keys in one fixed array, so a clicked index leads back
		// through the same array to the definition code.
		definitionBtn.setVisibility(View.VISIBLE);
		definitionMenu = new PopMenu(this, R.drawable.popup, currentDefinition, getResources().getDimensionPixelSize(R.dimen.popmenu_height));
		definitionArray = new String[0];
		definitionArray = definitionMap.keySet().toArray(definitionArray);
		definitionMenu.addItems(definitionArray);
		definitionMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
			@Override
			public void onItemClick(int postion) {
				// Saves the position and play state before the reset, because the reset clears
				// them. isPrepared goes false so the ticker and gestures wait until onPrepared
				// restores playback at the new definition.
				try {
					setLayoutVisibility(View.GONE, false);
					bufferProgressBar.setVisibility(View.VISIBLE);
					currentDefinition = postion;
					int definitionCode = definitionMap.get(definitionArray[postion]);
					if (isPrepared) {
						currentPosition = player.getCurrentPosition();
						isPlaying = player.isPlaying();
					}
					isPrepared = false;
					player.reset();
					player.setDefinition(getApplicationContext(), definitionCode);
				} catch (IOException e) {
					Log.e("player error", e.getMessage());
				}

			}
		});
	}

	/**
	 * Playback position in ms at the start of the current swipe, set in onDown.
	 */
	private float scrollCurrentPosition;

	/**
	 * Sum of distanceX over the current swipe, reset in onDown, so seeking is measured from where
	 * the finger first went down.
	 */
	private float scrollTotalDistance;

	/**
	 * Turns touch gestures into player actions: a single tap toggles the controls, a double tap
	 * shows them and toggles play, a vertical swipe changes volume and a horizontal swipe seeks.
	 */
	private class MyGesture extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (!isDisplay) {
				setLayoutVisibility(View.VISIBLE, true);
			}
			changePlayStatus();
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}

		/**
		 * Fires only once a double tap has been ruled out, so a double tap never also toggles the
		 * controls.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (isDisplay) {
				setLayoutVisibility(View.GONE, false);
			} else {
				setLayoutVisibility(View.VISIBLE, true);
			}
			return super.onSingleTapConfirmed(e);
		}

		/**
		 * Any scroll shows the controls. A near-vertical move changes volume and a horizontal move
		 * seeks.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (!isDisplay) {
				setLayoutVisibility(View.VISIBLE, true);
			}
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			float moveX = e2.getX() - e1.getX();
			float moveY = e2.getY() - e1.getY();
			Log.d("x轴移动距离", distanceX + "");
			// A swipe across three quarters of the display width spans the whole video.
			float widthRatio = 0.75f;
			// 纵向滑动调节音量，横向滑动调节进度
			if (Math.abs(distanceX) <= 3 && !(distanceY == 0)) {
				// Volume branch: with maxVoice 15, a screen height scaled to 900 and a downward
				// drag of 180 px, changeVoice is 3, so a volume of 10 gives a target of 7. The
				// text then reads (7 / 15) * 50 = 23%, clamped to 0 to 100.
				process_image.setVisibility(View.VISIBLE);
				process_image.setImageResource(R.drawable.fullscreen_left_volume);
				float screenHeight = wm.getDefaultDisplay().getHeight() * 0.9f;
				float maxVoice = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
				float changeVoice = (maxVoice * moveY / screenHeight);
				int voiceI = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float targetVoice = (float) (voiceI - changeVoice);

				process_image_text.setVisibility(View.VISIBLE);
				int percent = (int) ((targetVoice / maxVoice) * 50);
				if (percent > 100) {
					process_image_text.setText("100%");
				} else if (percent < 0) {
					process_image_text.setText("0%");
				} else {
					process_image_text.setText(percent + "%");
				}
				BigDecimal bigDecimal = new BigDecimal(targetVoice);
				bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

				// Rounds the target to the nearest whole step, so 6.6 becomes 7. The stream is
				// only set when the step actually changes.
				int voice = (int) (bigDecimal.floatValue() + 0.5);
				if (currentVolume != voice) {
					// 调整音量.应该进行时时调控
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice, 0);
					currentVolume = voice;
					volumeSeekBar.setProgress(currentVolume);// 改变声音试图
				}
				return true;
			} else {
				// Seek branch: GestureDetector gives distanceX as the previous x minus the current
				// x, so a drag to the right adds a negative amount. With a start of 60000 ms, a
				// duration of 600000 ms, a scaled width of 750 and a total of -75, the position is
				// 60000 + 60000 = 120000 ms, clamped to between 0 and the duration.
				scrollTotalDistance += distanceX;

				float duration = player.getDuration();

				float width = (float) wm.getDefaultDisplay().getWidth() * widthRatio;

				float position = scrollCurrentPosition - (scrollTotalDistance * duration / width);
				if (position < 0) {
					position = 0;
				} else if (position > duration) {
					position = duration;
				}
				player.seekTo((int) position);

				playDuration.setText(ParamsUtil.millsecondsToStr((int) position));
				int progress = (int) (skbProgress.getMax() * position / duration);
				skbProgress.setProgress(progress);

				// A drag to the right shows the forward icon and a drag to the left the rewind
				// icon; a zero move leaves the overlay as it is.
				if (moveX > 0) {
					doResult(0, position);
				} else if (moveX < 0) {
					doResult(1, position);
				}

				return super.onScroll(e1, e2, distanceX, distanceY);
			}
		}

		/**
		 * A fling ends the gesture, so the overlay is hidden here as well as on finger lift.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			Log.d("d", e1.toString());
			Log.d("e2", e2.toString());
			process_image.setVisibility(View.GONE);
			process_image_text.setVisibility(View.GONE);
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		/**
		 * Each gesture starts here, so the seek baseline is the position when the finger went
		 * down.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			scrollTotalDistance = 0;
			scrollCurrentPosition = player.getCurrentPosition();
			return super.onDown(e);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}
	}

	/**
	 * Shows the seek overlay with a forward icon for 0 or a rewind icon for 1, and the text
	 * target/total, such as 02:00/10:00 if the formatter gives minutes and seconds. Other values
	 * leave the overlay as it is.
	 */
	public void doResult(int orientation, float v) {

		switch (orientation) {
		case 0:
			process_image.setVisibility(View.VISIBLE);
			process_image_text.setVisibility(View.VISIBLE);
			process_image.setImageResource(R.drawable.play_gesture_forward);
			process_image_text.setText(ParamsUtil.millsecondsToStr((int) v) + "/" + ParamsUtil.millsecondsToStr(player.getDuration()));
			break;
		case 1:
			process_image.setVisibility(View.VISIBLE);
			process_image_text.setVisibility(View.VISIBLE);
			process_image.setImageResource(R.drawable.play_gesture_rewind);
			process_image_text.setText(ParamsUtil.millsecondsToStr((int) v) + "/" + ParamsUtil.millsecondsToStr(player.getDuration()));
			break;
		}
	}

	/**
	 * Tab header click: highlights the header at index and moves the pager there. onPageSelected
	 * applies the same highlight, so taps and swipes end in the same look.
	 */
	public class txListener implements View.OnClickListener {
		private int index = 0;

		public txListener(int i) {
			this.index = i;
		}

		@Override
		public void onClick(View v) {
			if (index == 0) {
				tv_guid1.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
				tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				image_tv_guid1.setVisibility(View.VISIBLE);
				image_tv_guid2.setVisibility(View.GONE);
				image_tv_guid3.setVisibility(View.GONE);
			} else if (index == 1) {
				tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				tv_guid2.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
				tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				image_tv_guid1.setVisibility(View.GONE);
				image_tv_guid2.setVisibility(View.VISIBLE);
				image_tv_guid3.setVisibility(View.GONE);
			} else {
				tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				tv_guid3.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
				image_tv_guid1.setVisibility(View.GONE);
				image_tv_guid2.setVisibility(View.GONE);
				image_tv_guid3.setVisibility(View.VISIBLE);
			}
			mPager.setCurrentItem(index);
		}

	}

	/**
	 * Slides the cursor under the selected tab and highlights its header.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between two tab positions: with offset 105 and bmpW 60 this is 270, a quarter
		 * of a 1080 px screen. It is read once, when the listener is built.
		 */
		private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Animates from the old tab position to the new one, so currIndex must be updated only
			// after the animation is built.
			Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);// 平移动画
			currIndex = arg0;// 设定当前位置
			animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			animation.setDuration(200);// 动画持续时间为0.2秒
			image.startAnimation(animation);// 是用ImageView来显示动画

			if (currIndex == 0) {
				tv_guid1.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
				tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				image_tv_guid1.setVisibility(View.VISIBLE);
				image_tv_guid2.setVisibility(View.GONE);
				image_tv_guid3.setVisibility(View.GONE);
			} else if (currIndex == 1) {
				tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				tv_guid2.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
				tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				image_tv_guid1.setVisibility(View.GONE);
				image_tv_guid2.setVisibility(View.VISIBLE);
				image_tv_guid3.setVisibility(View.GONE);
			} else {
				tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
				tv_guid3.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
				image_tv_guid1.setVisibility(View.GONE);
				image_tv_guid2.setVisibility(View.GONE);
				image_tv_guid3.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * The play button acts only once prepared. If the player is not playing it first calls
	 * prepare, logging any failure, then toggles the state. The definition button opens the menu
	 * built in onPrepared.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnPlay:
				if (isPrepared) {
					if (!player.isPlaying()) {
						try {
							player.prepare();
						} catch (IllegalArgumentException e1) {
							Log.e("player error", e1.getMessage());
						} catch (SecurityException e1) {
							Log.e("player error", e1.getMessage());
						} catch (IllegalStateException e) {
							Log.e("player error", "" + e);
						} catch (IOException e) {
							Log.e("player error", "" + e);
						}
					}
					changePlayStatus();
				}
				break;
			case R.id.definitionBtn:
				definitionMenu.showAsDropDown(v);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sets the music stream to the bar value, so the bar range must match the stream's maximum,
	 * which onCreate set.
	 */
	VerticalSeekBar.OnSeekBarChangeListener seekBarChangeListener = new VerticalSeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(VerticalSeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(VerticalSeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			currentVolume = progress;
			volumeSeekBar.setProgress(currentVolume);
		}
	};

	/**
	 * Converts bar progress to milliseconds as it changes but seeks only on release: 50 of 100
	 * with a 600000 ms duration seeks to 300000 ms.
	 */
	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		int progress = 0;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress_, boolean fromUser) {
			this.progress = (progress_ * player.getDuration() / seekBar.getMax());

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			player.seekTo(progress);
		}
	};

	/**
	 * After a hardware volume key, copies the stream's current volume into the seek bar and shows
	 * the controls if prepared. The key is still passed to the default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
			int voiceI = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (currentVolume != voiceI) {
				currentVolume = voiceI;
				volumeSeekBar.setProgress(currentVolume);
			}
			if (isPrepared) {
				setLayoutVisibility(View.VISIBLE, true);
			}

		}
		return super.dispatchKeyEvent(event);
	}
}
