/*
 * Plays one video, either streamed by id through DWMediaPlayer or read from a local .mp4 on
 * external storage, and shows three chapter tabs below it in a ViewPager. onCreate wires the
 * views, audio, the accelerometer listener and a home-key receiver, then init builds the player
 * and a one-second TimerTask that posts to playerHandler to move the progress bar. Playback begins
 * only after surfaceCreated sets the data source and onPrepared fires; isPrepared gates the timer,
 * gestures, the volume-key overlay and the play button. Horizontal drags seek, vertical drags
 * change volume, and taps toggle the control bars. The back key, the back button and the first
 * close-system-dialogs broadcast each pass path and imei to BaseActivity.EnDecodeVideo before
 * finishing.
 */
package com.renraro.ixneren.video.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.text.TextUtils;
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
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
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
 * Acts as its own surface, player and click callback, so the player listeners and the full-screen
 * button all route back into this instance.
 */
public class MediaVideoPlayActivity extends FragmentActivity implements
        SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, View.OnClickListener,
        MediaPlayer.OnCompletionListener
{
    private final static String TAG = "MediaVideoPlayActivity";

    // region 变量
    private int currrentSubtitleSwitchFlag = 0;
    /**
     * Index into definitionArray of the selected quality; it becomes 1 the first time more than
     * one definition is offered.
     */
    private int currentDefinition = 0;

    private final String[] subtitleSwitchArray = {"开启", "关闭"};

    // 播放器
    private DWMediaPlayer player;
    private GestureDetector detector;
    private String path;
    /**
     * Definition name to quality code, read from the player in onPrepared; initDefinitionPopMenu
     * reads it, so it must run after preparation.
     */
    private Map<String, Integer> definitionMap;
    private String[] definitionArray;
    private Subtitle subtitle;

    // SurfaceView
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Sensor sensor;
    private SensorManager sm;
    private LinearLayout volumeLayout;
    private VerticalSeekBar volumeSeekBar;
    private RelativeLayout rl;
    private OrientationSensorListener listener;
    /**
     * Read from the "isLocalPlay" intent extra; it picks the local-file branch in surfaceCreated
     * instead of streaming by mVideoId.
     */
    private boolean isLocalPlay = false;
    /**
     * Makes the default-to-index-1 choice in initDefinitionPopMenu happen only once, so a later
     * menu rebuild keeps the user's pick.
     */
    private boolean firstInitDefinition = true;
    private boolean isFreeze = false;
    /**
     * False from initPlayer until onPrepared, and set false again when the surface is destroyed;
     * the timer task, onTouchEvent, dispatchKeyEvent and the play button all check it.
     */
    private boolean isPrepared;
    private Handler handler;

    // Menu
    private PopMenu subtitleMenu;
    private PopMenu screenSizeMenu;
    private PopMenu definitionMenu;

    // Layout
    private RelativeLayout layout_top;
    private RelativeLayout layout_bottom;
    private TextView playDuration, videoDuration, video_title;
    private SeekBar skbProgress;
    private ImageView playOp;
    private String mVideoId, mChapterId, mVideoTitle;
    private ProgressBar bufferProgressBar;

    private AudioManager audioManager;
    /**
     * Direction codes for doResult: RIGHT shows the forward icon, LEFT the rewind icon.
     */
    final int RIGHT = 0, LEFT = 1;
    /**
     * Last music-stream volume this screen applied or saw; compared before writing so
     * setStreamVolume and the seek bar are updated only on a change.
     */
    private int currentVolume;
    private int maxVolume;
    /**
     * Counts every broadcast the home-key receiver gets; only the first matching one finishes the
     * activity.
     */
    private int clickHomeKeyCount = 0;
    /**
     * Sum of distanceX over the current horizontal drag, reset in onDown; it is converted to a
     * time offset in onScroll.
     */
    private float scrollTotalDistance;
    /**
     * Player position captured in onDown, the base from which a horizontal drag seeks.
     */
    private float scrollCurrentPosition;
    private RelativeLayout backPlayList_layout;
    /**
     * Position to restore after a definition switch: saved before player.reset() and applied with
     * seekTo in onPrepared.
     */
    int currentPosition;

    // 异步
    private Handler playerHandler;
    private TimerTask timerTask;

    private ImageView process_image;
    private TextView process_image_text;

    private String imei;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    private TextView tv_guid1, tv_guid2, tv_guid3;
    private ImageView backPlayList, image_tv_guid1, image_tv_guid2, image_tv_guid3;
    private RelativeLayout view1_layout, view2_layout, view3_layout;

    private CustomViewPager mPager;// 页卡内容
    private ImageView image;// 动画图片
    private ArrayList<Fragment> fragmentList;// Tab页面列表
    /**
     * Left margin of the tab cursor image in pixels, computed in initImage and used to build the
     * per-tab step in MyOnPageChangeListener.
     */
    private int offset = 0;// 动画图片偏移量
    private int bmpW;// 动画图片宽度
    /**
     * Tab the cursor currently sits under; onPageSelected animates from this index to the new one.
     */
    private int currIndex = 0;// 当前页卡编号

    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, so this order is required.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_local_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        detector = new GestureDetector(this, new MyGesture());
        rl = (RelativeLayout) this.findViewById(R.id.rl);
        bufferProgressBar = (ProgressBar) findViewById(R.id.bufferProgressBar);
        playDuration = (TextView) findViewById(R.id.tv_current_position);
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        // Alpha 150 of 255 makes the top and bottom control bars partly see-through over the
        // video.
        layout_top.getBackground().setAlpha(150);
        layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        layout_bottom.getBackground().setAlpha(150);
        process_image = (ImageView) findViewById(R.id.process_image);
        process_image.setVisibility(View.GONE);
        process_image_text = (TextView) findViewById(R.id.process_image_text);
        process_image_text.setVisibility(View.GONE);
        videoDuration = (TextView) findViewById(R.id.tv_video_duration);
        videoDuration.setText(ParamsUtil.millsecondsToStr(0));
        video_title = (TextView) findViewById(R.id.video_title);

        volumeLayout = (LinearLayout) findViewById(R.id.volumeLayout);
        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volumeSeekBar);
        volumeSeekBar.setThumbOffset(2);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获取设备最大音量
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 获取当前值
        currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // The volume bar uses the raw music-stream scale, so a progress of N maps straight to
        // stream volume N.
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        handler = new ChangeOrientationHandler(this);

        backPlayList_layout = (RelativeLayout) this.findViewById(R.id.backplaylist_layout);
        backPlayList_layout.setOnClickListener(onClickListener);

        imei = Constants.getDeviceId(getBaseContext());
        // Registered on the activity here and removed in onDestroy; the receiver finishes the
        // screen when system dialogs close.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
                "android.intent.action.CLOSE_SYSTEM_DIALOGS"));

        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(handler);
        // Registered here and again in onResume, and removed in onPause, so orientation readings
        // stop while the screen is in the background.
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
        playOp = (ImageView) findViewById(R.id.btnPlay);
        playOp.setOnClickListener(onClickListener);

        Intent intent = getIntent();
        mVideoId = intent.getStringExtra("videoId");
        mVideoTitle = intent.getStringExtra("videoTitle");
        mChapterId = intent.getStringExtra("jie_id");
        isLocalPlay = intent.getBooleanExtra("isLocalPlay", false);
        video_title.setText(mVideoTitle);
        // 用传递的videoId来设置title
        setTitle(mVideoId);

        // init must run before initViewPager, and initImage before initViewPager too, because
        // MyOnPageChangeListener reads offset and bmpW when it is constructed.
        init();
        initImage();
        initViewPager();

        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
        // Has no visible effect unless the player already reports a positive duration, in which
        // case the bars are hidden and isDisplay is cleared.
        setLayoutVisibility(View.GONE, false);
    }

    /**
     * 异步view更新
     */
    private void initPlayHander()
    {
        // Runs on the main thread, which lets the timer task, running on the Timer's own thread,
        // update views only through this handler.
        playerHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (player != null)
                {
                    // 获取当前播放位置
                    int position = player.getCurrentPosition();
                    // 获取视频总时长
                    int duration = player.getDuration();
                    // Skips the update while duration is not yet positive, which also avoids
                    // dividing by zero below.
                    if (duration > 0)
                    {
                        // Maps milliseconds onto the seek bar scale; with max 1000, position
                        // 150000 and duration 600000 the bar moves to 250. The product is computed
                        // in int before widening to long.
                        long pos = skbProgress.getMax() * position / duration;
                        playDuration.setText(ParamsUtil
                                .millsecondsToStr(player.getCurrentPosition()));
                        skbProgress.setProgress((int) pos);
                    }
                }
            }
        };
        // 一个timerTask类，是个任务
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                // Ticks before preparation post nothing, so the handler never reads position from
                // an unprepared player.
                if (isPrepared)
                {
                    // 给handler发送了一个空的消息，去调用handleMessage方法
                    playerHandler.sendEmptyMessage(0);
                }
            }
        };
    }

    /**
     * 初始化
     */
    private void init()
    {
        // 讨论相关
        tv_guid1 = (TextView) findViewById(R.id.tv_guid1);
        tv_guid2 = (TextView) findViewById(R.id.tv_guid2);
        tv_guid3 = (TextView) findViewById(R.id.tv_guid3);
        image_tv_guid1 = (ImageView) findViewById(R.id.image_tv_guid1);
        image_tv_guid2 = (ImageView) findViewById(R.id.image_tv_guid2);
        image_tv_guid3 = (ImageView) findViewById(R.id.image_tv_guid3);
        view1_layout = (RelativeLayout) findViewById(R.id.layout_top_tv_guid1);
        view2_layout = (RelativeLayout) findViewById(R.id.layout_top_tv_guid2);
        view3_layout = (RelativeLayout) findViewById(R.id.layout_top_tv_guid3);
        //讨论相关初始化
        tv_guid1.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
        tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
        tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));
        image_tv_guid1.setVisibility(View.VISIBLE);
        image_tv_guid2.setVisibility(View.GONE);
        image_tv_guid3.setVisibility(View.GONE);
        // Each tab header gets its own txListener carrying the page index 0, 1 or 2 it selects.
        view1_layout.setOnClickListener(new txListener(0));
        view2_layout.setOnClickListener(new txListener(1));
        view3_layout.setOnClickListener(new txListener(2));

        fullScreenBtn = (Button) findViewById(R.id.full_screen);

        fullScreenBtn.setOnClickListener(this);

        surfaceView = (SurfaceView) findViewById(R.id.sv);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceView.setOnTouchListener(touchListener);
        // The handler and timer task must exist before initPlayer schedules the task on the timer.
        initPlayHander();
        initPlayer();
    }

    /**
     * 初始化动画
     */
    public void initImage()
    {
        //讨论动画相关
        image = (ImageView) findViewById(R.id.cursor);
        // Width of the back drawable, used as the cursor width when spacing it across the tabs.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.back).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centres the cursor in a quarter of the screen; with a 1080 px screen and a 60 px image,
        // (270 - 60) / 2 gives 105.
        offset = (screenW / 4 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        image.setImageMatrix(matrix);// 设置动画初始位置
        //讨论动画相关初始化完成
    }

    /**
     * 初始化ViewPager
     */
    public void initViewPager()
    {
        //讨论ViewPager相关
        mPager = (CustomViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        Fragment SynchronizationProfile_fragment = new SynchronizationProfileFragment(mChapterId);
        Fragment QuizExercises_fragment = QuizExercisesFragment.newInstance(mChapterId);
        Fragment ClassAnswer_fragment = ClassAnswerFragment.newInstance(mChapterId);
        //讨论相关Fragment加载进来
        fragmentList.add(SynchronizationProfile_fragment);
        fragmentList.add(QuizExercises_fragment);
        fragmentList.add(ClassAnswer_fragment);
        // Page order matches the header indexes 0, 1 and 2 used by txListener and onPageSelected.
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);// 设置当前显示标签页为第一页
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
        // Clears any touch listener on the pager, leaving touch handling to CustomViewPager
        // itself.
        mPager.setOnTouchListener(null);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer()
    {
        // 立即开始，每隔1s运行一次run方法
        timer.schedule(timerTask, 0, 1000);
        // Set in onPrepared, so the timer, touch and key handling are active only once the
        // player is prepared.
        isPrepared = false;
        // 服务器模式初始化DWMediaPlayer
        player = new DWMediaPlayer();
        // All five player callbacks point back at this activity; onPrepared is the one that starts
        // playback.
        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        Log.d(TAG, "[initPlayer] " + "初始化视频播放器");
    }


    /**
     * Never consumes the touch, so events fall through to the view's normal handling whether or
     * not the player is prepared.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (!isPrepared)
            {
            }
            return false;
        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Until the player is prepared, every touch is consumed and ignored so no gesture can seek
        // or change the volume.
        if (isPrepared)
        {
            // Lifting the finger hides the seek or volume overlay that onScroll showed.
            if (ev.getAction() == MotionEvent.ACTION_UP)
            {
                process_image.setVisibility(View.GONE);
                process_image_text.setVisibility(View.GONE);
            }
            // 滑动进度
            return detector.onTouchEvent(ev);
        }
        return true;

    }

    // 更改播放器状态
    private void changePlayStatus()
    {
        // Toggles between pause and start and swaps the button icon to match the new state.
        if (player.isPlaying())
        {
            player.pause();
            playOp.setImageResource(R.drawable.btn_play);
        } else
        {
            player.start();
            playOp.setImageResource(R.drawable.btn_pause);
        }
    }


    // 线程，更新UI
    private Timer timer = new Timer();

    // 播放的进度条
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener()
    {
        // Target position in milliseconds, recomputed on every change and applied only when the
        // user lets go, so dragging does not seek on each step.
        int progress = 0;

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            player.seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser)
        {
            // Converts bar progress into milliseconds; with duration 600000, max 1000 and progress
            // 250 the stored target is 150000.
            this.progress = player.getDuration() * progress / seekBar.getMax();
        }
    };

    /**
     * Screen-size option index; defaults to 1.
     */
    private int currentScreenSizeFlag = 1;


    // 竖直SeekBar的监听
    VerticalSeekBar.OnSeekBarChangeListener seekBarChangeListener = new VerticalSeekBar.OnSeekBarChangeListener()
    {

        @Override
        public void onStopTrackingTouch(VerticalSeekBar seekBar)
        {
        }

        @Override
        public void onStartTrackingTouch(VerticalSeekBar seekBar)
        {
        }

        @Override
        public void onProgressChanged(VerticalSeekBar seekBar, int progress,
                                      boolean fromUser)
        {
            // 设置音量值
            MediaVideoPlayActivity.this.audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, progress, 0);
            // Keeps currentVolume in step so the gesture and key paths do not rewrite the same
            // value.
            currentVolume = progress;
            volumeSeekBar.setProgress(progress);
        }
    };
    /**
     * Fields used when resizing for orientation: videoRealWidth and videoRealHeight come from
     * onVideoSizeChanged, and blOriWidth and blOriHeight hold the portrait container size to
     * restore.
     */
    private int heightPixels_video;
    private int widthPixels_video;
    private int videoRealWidth, videoRealHeight;
    private Button fullScreenBtn;
    private int blOriWidth;
    private int blOriHeight;
    /**
     * Three states: null means no definition switch has happened, so onPrepared auto-starts; true
     * or false restores the play state saved before a switch.
     */
    private Boolean isPlaying;

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder)
    {
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.surfaceHolder = surfaceHolder;
        // The display is attached before any data source is set, so the first frames have a
        // surface to render to.
        player.setDisplay(surfaceHolder);
        String playLocation;

        if (isLocalPlay)
        {
            playLocation = "本地";
        } else
        {
            playLocation = "服务器";
        }

        Log.d(TAG, "[surfaceCreated] " + mVideoId + "准备开始" + playLocation
                + "播放！");

        if (!isLocalPlay)
        {
            // Streaming path: the player resolves the video by id and prepares in the background,
            // then calls onPrepared.
            player.setVideoPlayInfo(mVideoId, "YOUR_USER_ID",
                    "YOUR_API_KEY", this);
            player.prepareAsync();
        } else if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()))
        {

            // Local file is expected at the external storage root, under CCDownload, named after
            // the video id with an .mp4 extension.
            path = Environment.getExternalStorageDirectory()
                    + "/".concat("CCDownload").concat("/").concat(mVideoId)
                    .concat(".mp4");
            Log.d(TAG, "[surfaceCreated] " + "本地播放文件地址" + path);
            File f = new File(path);
            if (f.exists())
            {
                Log.d(TAG, "[surfaceCreated] " + "   文件存在");
                preferences = getSharedPreferences("jiami", Context.MODE_PRIVATE);

                editor = preferences.edit();

                // A stored value of "1" for this video id in the "jiami" preferences makes the
                // file go through EnDecodeVideo before it is opened.
                if (preferences.getString(mVideoId, "").equals("1"))
                {
                    // imei falls back to the file path when no device id is available, so
                    // EnDecodeVideo always gets a non-empty second argument here.
                    if (TextUtils.isEmpty(imei)) {
                        imei = path;
                    }
                    BaseActivity.EnDecodeVideo(path, imei);
                }

                try
                {
                    player.setDataSource(path);

                } catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                } catch (SecurityException e)
                {
                    e.printStackTrace();
                } catch (IllegalStateException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    // When opening the file fails with an IOException, it is passed through
                    // EnDecodeVideo once and opening is tried again; a second failure is only
                    // printed.
                    e.printStackTrace();
                    if (TextUtils.isEmpty(imei)) {
                        imei = path;
                    }
                    BaseActivity.EnDecodeVideo(path, imei);
                    Log.e("player error", e.getMessage());

                    try {
                        player.setDataSource(path);
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    } catch (SecurityException e1) {
                        e1.printStackTrace();
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                try
                {
                    // Reached even if setDataSource failed; the IllegalStateException that
                    // preparing without a source can throw is caught here.
                    player.prepareAsync();
                } catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
            } else
            {
                // A missing file only logs, so the player is never prepared and the controls stay
                // inactive.
                Log.d(TAG, "[surfaceCreated] " + "   文件不存在");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3)
    {
        Log.d(TAG, "[surfaceChanged] ");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder)
    {
        Log.d(TAG, "[surfaceDestroyed] ");
        // Cleared first so the timer and gestures stop touching the player while it is being
        // stopped; stop and reset return it to idle so the next surfaceCreated can set a data
        // source again.
        isPrepared = false;
        player.stop();
        player.reset();
    }

    /**
     * Fits the video inside the given box without distortion by scaling both sides by the smaller
     * of the two ratios, then centres it in its parent.
     */
    private RelativeLayout.LayoutParams getRadioLayoutParams(double widthNow, double heightNew, int videoRealWidth, int videoRealHeight)
    {
        double rateWidth = widthNow / videoRealWidth;
        double rateHeight = heightNew / videoRealHeight;

        double chooseRate;

        // 选择最小的放
        if (rateWidth > rateHeight)
        {
            chooseRate = rateHeight;
        } else
        {
            chooseRate = rateWidth;
        }

        int realWidth = (int) (videoRealWidth * chooseRate);
        int realHeight = (int) (videoRealHeight * chooseRate);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(realWidth, realHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        return layoutParams;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.full_screen:
                // Toggles orientation; before going landscape it saves the portrait container size
                // so onConfigurationChanged can restore it later.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    blOriHeight = rl.getHeight();
                    blOriWidth = rl.getWidth();
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
        }
    }

    @Override
    protected void onPause()
    {
        sm.unregisterListener(listener);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the saved container size and clears the system UI flags; the surface
        // is refitted only once a video size is known, since zero dimensions would make both
        // ratios infinite.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // 竖屏，恢复系统UI
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.getWindow().getDecorView().setSystemUiVisibility(0);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(blOriWidth, blOriHeight);
            rl.setLayoutParams(ll);

            if (videoRealHeight != 0 && videoRealWidth != 0)
            {
                surfaceView.setLayoutParams(getRadioLayoutParams(blOriWidth, blOriHeight, videoRealWidth, videoRealHeight));
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Landscape records the current container size, hides system UI per the existing
            // fullscreen note, stretches the container to the full display and fits the video
            // inside it.
            blOriHeight = rl.getHeight();
            blOriWidth = rl.getWidth();
            // 设置全屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.getWindow().getDecorView().setSystemUiVisibility(4);

            int videoWidth = getWindowManager().getDefaultDisplay().getWidth();
            int videoHeight = getWindowManager().getDefaultDisplay().getHeight();

            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(videoWidth, videoHeight);
            rl.setLayoutParams(ll);

            if (videoRealHeight != 0 && videoRealWidth != 0)
            {
                surfaceView.setLayoutParams(getRadioLayoutParams(videoWidth, videoHeight, videoRealWidth, videoRealHeight));
            }
        }
    }

    /**
     * Whether the control bars are shown; onScroll, onDoubleTap and onSingleTapConfirmed read it
     * to decide whether to show or hide them.
     */
    private boolean isDisplay = false;

    /**
     * 设置播放控制界面的visibility
     *
     * @param visibility
     * @param isDisplay
     */
    private void setLayoutVisibility(int visibility, boolean isDisplay)
    {
        // Does nothing, including leaving isDisplay unchanged, while the player reports no
        // positive duration, so the bars cannot appear before a video is loaded.
        if (player != null && player.getDuration() > 0)
        {
            this.isDisplay = isDisplay;
            layout_top.setVisibility(visibility);
            layout_bottom.setVisibility(visibility);
            volumeLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        Log.d(TAG, "[onCompletion] ");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        Log.d(TAG, "[onError] ");
        // Returning false lets MediaPlayer go on to call onCompletion after an error.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
        // The real video size is stored so later orientation changes can refit the surface with
        // the same aspect ratio.
        videoRealWidth = width;
        videoRealHeight = height;

        surfaceView.setLayoutParams(getRadioLayoutParams(rl.getWidth(), rl.getHeight(), videoRealWidth, videoRealHeight));
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        Log.d(TAG, "[onPrepared] ");
        // From here on the timer task, gestures, key overlay and play button are live.
        isPrepared = true;

        definitionMap = player.getDefinitions();

        // Auto-starts on first load (isPlaying is null) or after a definition switch that
        // interrupted playback; a switch made while paused leaves the player paused.
        if (!isFreeze && (isPlaying == null || isPlaying))
        {
            player.start();
            playOp.setImageResource(R.drawable.btn_pause);
        }
        // Restores the position saved before a definition switch; it is zero on first load, so
        // nothing is skipped.
        if (currentPosition > 0)
        {
            player.seekTo(currentPosition);
        }

        bufferProgressBar.setVisibility(View.GONE);
        videoDuration.setText(ParamsUtil.millsecondsToStr(player.getDuration()));
    }

    /**
     * 初始化选择清晰度菜单
     */
    private void initDefinitionPopMenu()
    {

        // With several definitions the menu starts on index 1 the first time only.
        if (definitionMap.size() > 1
                && firstInitDefinition)
        {
            currentDefinition = 1;
            firstInitDefinition = false;
        }

        definitionMenu = new PopMenu(this, R.drawable.popup, currentDefinition,
                getResources().getDimensionPixelSize(R.dimen.popmenu_height));

        // The map keys become the menu labels; the click handler indexes the same array to get
        // back the definition code.
        definitionArray = new String[]{};
        definitionArray = definitionMap.keySet().toArray(definitionArray);
        definitionMenu.addItems(definitionArray);
        definitionMenu.setOnItemClickListener(new PopMenu.OnItemClickListener()
        {

            @Override
            public void onItemClick(int position)
            {
                try
                {
                    currentDefinition = position;
                    int definitionCode = definitionMap
                            .get(definitionArray[position]);

                    // Playing state and position are captured only when prepared, because reading
                    // them from an unprepared player is not meaningful; onPrepared uses both to
                    // resume.
                    if (isPrepared)
                    {
                        currentPosition = player.getCurrentPosition();
                        if (player.isPlaying())
                        {
                            isPlaying = true;
                        } else
                        {
                            isPlaying = false;
                        }
                    }

                    // The controls are hidden and the buffering spinner shown until the player
                    // prepares again at the new definition.
                    setLayoutVisibility(View.GONE, false);
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    player.reset();
                    player.setDefinition(getApplicationContext(),
                            definitionCode);
                } catch (IOException e)
                {
                    Log.e("player error", e.getMessage());
                }
            }
        });
    }

    /**
     * Shows the forward or rewind icon with "position/duration" text while dragging; other
     * direction codes change nothing.
     */
    public void doResult(int msg, float currentPosition)
    {
        switch (msg)
        {
            case RIGHT:
                process_image.setVisibility(View.VISIBLE);
                process_image_text.setVisibility(View.VISIBLE);
                process_image.setImageResource(R.drawable.play_gesture_forward);
                process_image_text.setText(ParamsUtil.millsecondsToStr((int)currentPosition)
                        + "/" + ParamsUtil.millsecondsToStr(player.getDuration()));
                break;
            case LEFT:
                process_image.setVisibility(View.VISIBLE);
                process_image_text.setVisibility(View.VISIBLE);
                process_image.setImageResource(R.drawable.play_gesture_rewind);
                process_image_text.setText(ParamsUtil.millsecondsToStr((int)currentPosition)
                        + "/" + ParamsUtil.millsecondsToStr(player.getDuration()));
                break;
            default:
                break;
        }
    }

    /**
     * 播放器屏幕手势：滑动调节音量与进度，点击显示或隐藏控制界面，双击切换播放状态
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener
    {

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {

            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e)
        {

            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY)
        {
            // Any scroll first reveals the control bars if they are hidden.
            if (!isDisplay)
            {
                setLayoutVisibility(View.VISIBLE, true);
            }
            WindowManager wm = (WindowManager) MediaVideoPlayActivity.this.getSystemService(Context.WINDOW_SERVICE);

            // e2x and e2y are the total offsets from the press point, while distanceX and
            // distanceY are only the step since the previous scroll event.
            float e2x = e2.getX() - e1.getX();
            float e2y = e2.getY() - e1.getY();
            Log.d(TAG, "[onScroll] x轴移动距离" + distanceX);

            // 竖直滑动调节音量
            if (Math.abs(distanceX) <= 3 && distanceY != 0)
            {
                process_image.setVisibility(View.VISIBLE);
                process_image.setImageResource(R.drawable.fullscreen_left_volume);

                // The drag range for the whole volume scale is 65% of the screen height; dragging
                // down gives a positive e2y and lowers the volume.
                float width = wm.getDefaultDisplay().getHeight() * 0.65f;
                float maxVoice = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

                float nowVolume = maxVoice * e2y / width;
                float volumeTemp = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeTemp -= nowVolume;
                process_image_text.setVisibility(View.VISIBLE);
                // Display percentage clamped to 0..100; with maxVoice 15 and volumeTemp 9 it reads
                // 9 / 15 * 50 = 30%.
                int ppp = (int) (volumeTemp / maxVoice * 50f);
                if (ppp > 100)
                {
                    process_image_text.setText(100 + "%");
                } else if (ppp < 0)
                {
                    process_image_text.setText(0 + "%");
                } else
                {
                    process_image_text.setText(ppp + "%");
                }

                // Rounds to nearest by adding 0.5 and truncating: 7.46 becomes 7 and 7.5 becomes
                // 8, while a small negative such as -0.3 becomes 0.
                BigDecimal temp = new BigDecimal(volumeTemp);
                int f1 = (int) (temp.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .floatValue() + 0.5);

                if (currentVolume != f1)
                {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            f1, 0);
                    currentVolume = f1;
                    volumeSeekBar.setProgress(f1);
                }
                return true;
            }
            else
            {
                // 水平滑动调节播放进度
                scrollTotalDistance = scrollTotalDistance + distanceX;

                float duration = player.getDuration();

                // The seek range spans 75% of the screen width for the whole duration.
                float width = wm.getDefaultDisplay().getWidth() * 0.75f;

                // 滑动距离折算成的播放时长
                float nowPositionWindow = (scrollTotalDistance * duration / width);
                float windoRatio = scrollCurrentPosition - nowPositionWindow;

                // The target is clamped to the range 0 to duration before seeking.
                if (windoRatio < 0)
                {
                    windoRatio = 0;
                } else if (windoRatio > duration)
                {
                    windoRatio = duration;
                }

                player.seekTo((int) windoRatio);
                playDuration.setText(ParamsUtil
                        .millsecondsToStr((int) windoRatio));
                int pos = (int) (skbProgress.getMax() * windoRatio / duration);
                skbProgress.setProgress(pos);

                // The icon follows the overall direction from the press point; a net offset of
                // zero shows nothing.
                if (e2x > 0)
                {
                    doResult(RIGHT, windoRatio);
                } else if (e2x < 0)
                {
                    doResult(LEFT, windoRatio);
                }

                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float distanceX, float distanceY)
        {
            Log.d(TAG, "[onFling] e1 " + e1.toString());
            Log.d(TAG, "[onFling] e2 " + e2.toString());

            // A fling ends the drag, so the seek or volume overlay is hidden.
            process_image.setVisibility(View.GONE);
            process_image_text.setVisibility(View.GONE);

            return true;

        }

        // 当屏幕上首次按下时的回调函数
        @Override
        public void onShowPress(MotionEvent e)
        {
            super.onShowPress(e);
        }

        @Override
        public boolean onDown(MotionEvent arg0)
        {
            // Each gesture starts from a zero total and the player's position at the press, so
            // onScroll measures only the current drag.
            scrollTotalDistance = 0;
            scrollCurrentPosition = player.getCurrentPosition();
            return super.onDown(arg0);
        }

        // 当触发了双击手势的回调函数
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            // Double tap reveals the bars if hidden, then toggles play and pause.
            if (!isDisplay)
            {
                setLayoutVisibility(View.VISIBLE, true);
            }

            // 如果是播放状态则暂停，如果暂停状态，则播放
            changePlayStatus();
            return super.onDoubleTap(e);
        }

        // 当触发了双击手势的回调
        @Override
        public boolean onDoubleTapEvent(MotionEvent e)
        {
            return super.onDoubleTapEvent(e);
        }

        // 当触发单击时回调
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            // A confirmed single tap flips the bars between shown and hidden.
            if (isDisplay)
            {
                setLayoutVisibility(View.GONE, false);
            } else
            {
                setLayoutVisibility(View.VISIBLE, true);
            }

            return super.onSingleTapConfirmed(e);
        }

    }

    /**
     * 按音量加减键时同步音量条并显示控制界面
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // The volume keys resync the seek bar with the music stream and, once prepared, reveal the
        // controls; the event still goes on to super so the system handles the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                )
        {
            int currentVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            if (MediaVideoPlayActivity.this.currentVolume != currentVolume)
            {
                MediaVideoPlayActivity.this.currentVolume = currentVolume;
                volumeSeekBar.setProgress(MediaVideoPlayActivity.this.currentVolume);
            }
            if (isPrepared)
            {
                setLayoutVisibility(View.VISIBLE, true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back is consumed here: the file goes through EnDecodeVideo, with imei falling back
            // to path, and the screen finishes without passing the key on.
            if (TextUtils.isEmpty(imei)) {
                imei = path;
            }
            BaseActivity.EnDecodeVideo(path, imei);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        // The task is cancelled before the player is released so no later tick reads a released
        // player.
        timerTask.cancel();
        if (player != null)
        {
            player.reset();
            player.release();
            // Nulling the field lets the player checks in playerHandler and setLayoutVisibility
            // skip work after release.
            player = null;
        }
        if (mHomeKeyEventReceiver != null)
        {
            getBaseContext().unregisterReceiver(mHomeKeyEventReceiver);
        }
        super.onDestroy();
    }

    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Counted before the action is checked, so any broadcast received counts toward the
            // first-one rule.
            clickHomeKeyCount++;
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
            {
                // Only the first close-system-dialogs broadcast runs EnDecodeVideo and finishes;
                // later ones are ignored.
                if (clickHomeKeyCount == 1)
                {
                    if (TextUtils.isEmpty(imei)) {
                        imei = path;
                    }
                    BaseActivity.EnDecodeVideo(path, imei);
                    finish();
                }

            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btnPlay:
                    // The play button works only after preparation; when paused it calls prepare
                    // again before toggling, and failures are only logged before the toggle still
                    // runs.
                    if (isPrepared)
                    {
                        if (!player.isPlaying())
                        {
                            try
                            {
                                player.prepare();
                            } catch (IllegalArgumentException e)
                            {
                                Log.e("player error", e.getMessage());
                            } catch (SecurityException e)
                            {
                                Log.e("player error", e.getMessage());
                            } catch (IllegalStateException e)
                            {
                                Log.e("player error", e + "");
                            } catch (IOException e)
                            {
                                Log.e("player error", e + "");
                            }
                        }
                        changePlayStatus();
                    }
                    break;
                // The back-to-list control leaves the same way as the back key: EnDecodeVideo on
                // path and imei, then finish.
                case R.id.backplaylist_layout:
                    if (TextUtils.isEmpty(imei)) {
                        imei = path;
                    }
                    BaseActivity.EnDecodeVideo(path, imei);
                    finish();
                    break;
            }
        }
    };

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        /**
         * Distance between tab cursor positions, computed once when the listener is built; with
         * offset 105 and bmpW 60 it is 270, a quarter of a 1080 px screen.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
            // Slides the cursor from the old tab's x to the new one's; going from tab 0 to tab 2
            // with a step of 270 moves it from 0 to 540.
            Animation animation = new TranslateAnimation(currIndex * one, one * position, 0, 0);
            currIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            image.startAnimation(animation);
            // Highlights the selected tab in blue and shows its marker; any index other than 0 or
            // 1 is treated as the third tab.
            if (currIndex == 0)
            {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                image_tv_guid1.setVisibility(View.VISIBLE);
                image_tv_guid2.setVisibility(View.GONE);
                image_tv_guid3.setVisibility(View.GONE);
            } else if (currIndex == 1)
            {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                image_tv_guid1.setVisibility(View.GONE);
                image_tv_guid2.setVisibility(View.VISIBLE);
                image_tv_guid3.setVisibility(View.GONE);
            } else
            {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
                image_tv_guid1.setVisibility(View.GONE);
                image_tv_guid2.setVisibility(View.GONE);
                image_tv_guid3.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

    }

    /**
     * 头部标签监听器
     */
    public class txListener implements View.OnClickListener
    {
        /**
         * Page this header selects: 0, 1 or 2, with any other value styled as the third tab.
         */
        private int index = 0;

        public txListener(int i)
        {
            index = i;
        }

        @Override
        public void onClick(View v)
        {
            if (index == 0)
            {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                image_tv_guid1.setVisibility(View.VISIBLE);
                image_tv_guid2.setVisibility(View.GONE);
                image_tv_guid3.setVisibility(View.GONE);

            } else if (index == 1)
            {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                image_tv_guid1.setVisibility(View.GONE);
                image_tv_guid2.setVisibility(View.VISIBLE);
                image_tv_guid3.setVisibility(View.GONE);
            } else
            {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
                image_tv_guid1.setVisibility(View.GONE);
                image_tv_guid2.setVisibility(View.GONE);
                image_tv_guid3.setVisibility(View.VISIBLE);
            }
            // Setting the page also makes ViewPager call onPageSelected when the page changes,
            // which reapplies this styling and moves the cursor.
            mPager.setCurrentItem(index);
        }
    }
}
