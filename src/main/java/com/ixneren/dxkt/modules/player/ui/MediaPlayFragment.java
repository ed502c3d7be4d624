/*
 * Plays catalogue sections of one course in a DWMediaPlayer. A PlayVideoEvent from RxBus, filtered
 * to this course, reaches playSection. playSection records and stops the current section, then
 * either waits for a zero-price purchase or calls netWorkPlay, whose network checks end in
 * startOnlinePlay and an async prepare. onPrepared resumes from the last position and starts a
 * one-second progress loop. commitWatchRecords is called on stop, seek, pause and completion.
 * Catalogue refreshes replace groups, which findSection, isBought and getNextPlayableSection
 * search. The static jid and zid outlive an instance so a replacement player can continue.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.download.ParamsUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusSendGroupsChilds;
import com.ixneren.dxkt.modules.mycourse.domain.EventMessagePlayNextVideo;
import com.ixneren.dxkt.modules.mycourse.domain.PlayAfterSecondsEvent;
import com.ixneren.dxkt.modules.mycourse.domain.PlayVideoEvent;
import com.ixneren.dxkt.modules.mycourse.domain.VideoPlayingCompleteEvent;
import com.ixneren.dxkt.modules.mycourse.ui.AfterSchoolNotesActivity;
import com.ixneren.dxkt.modules.mycourse.ui.CourseDetailFragment;
import com.ixneren.dxkt.modules.mycourse.ui.ExerciseActivity;
import com.ixneren.dxkt.modules.personal.ui.AppSetActivity;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.renraro.version.bean.SectionBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频课程详情页顶部的播放器：播放目录中点选的小节（CC播放器），显示标题、时长和进度，
 * 提交观看记录，播完后可做练习、评价、重播、分享或倒计时进入下一节。
 * 未购买的小节先由详情页做0元购买，目录刷新显示已购买后才播放。
 */
@SuppressLint("ValidFragment")
public class MediaPlayFragment extends Fragment implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, View.OnClickListener, CountDownView.OnCountDownFinishListener {

    private static final String TAG = "MediaPlayFragment";
    /**
     * Each tap on tvSpeedPlay moves speedIndex one step through SPEEDS; the index is not reset
     * when a new section starts.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};
    private static final int NEXT_COUNT_DOWN_SECONDS = 5;
    /**
     * The controls hide after this many milliseconds, and only while playing.
     */
    private static final int HIDE_CONTROLS_DELAY = 5000;

    /**
     * 正在播放的节id和章id
     */
    public static String jid;
    /**
     * These are static, so every instance shares them and they survive when a new player replaces
     * this one. onDestroy clears them only when the activity itself is being destroyed.
     */
    public static String zid;

    /**
     * 当前播放位置（毫秒）
     */
    public int currentPlayPosition;

    @BindView(R.id.btn_back_to_parent)
    ImageView btnBackToParent;
    @BindView(R.id.tv_video_duration)
    TextView tvVideoDuration;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.btn_back_to_parent1)
    ImageView btnBackToParent1;
    @BindView(R.id.player_Fast_forward_and_rewind)
    TextView tvPlayerFastForwardAndRewind;
    @BindView(R.id.tv_speed_play)
    TextView tvSpeedPlay;
    @BindView(R.id.play_complete)
    CountDownView countDownView;
    @BindView(R.id.ll_exercise)
    LinearLayout llExercise;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.img_rebroadcast)
    ImageView imgRebroadcast;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.ll_assess)
    LinearLayout llAssess;

    private SurfaceView surfaceView;
    private ProgressBar pbLoading;
    private TextView tvTip;
    private RelativeLayout rlTop;
    private LinearLayout llBottom;
    private ImageView ivPlay;
    private TextView playDuration;
    private SeekBar seekBar;
    private RelativeLayout rlComplete;

    private OnFragmentInteractionListener mListener;
    private CourseDetailDataBean courseDetailDataBean;
    private Unbinder unbinder;
    private DWMediaPlayer dwMediaPlayer;
    private Handler handler = new Handler();
    private Disposable playVideoDisposable;
    private Disposable groupsDisposable;
    /**
     * Positions used below are {chapter index, section index} into groups. onCatalogueRefreshed
     * replaces the list with each refreshed catalogue.
     */
    private List<SectionBean.DataBean.DirBean> groups = CourseDetailFragment.chapterList;

    private String videoId;
    private String kid;
    /**
     * prepared is true from onPrepared until the next stop, error or view destruction; most player
     * calls check it first.
     */
    private boolean prepared;
    /**
     * duration is in milliseconds and also serves as the seek bar's maximum.
     */
    private int duration;
    /**
     * 准备好后跳到的位置（毫秒），接着上次学习的位置播放
     */
    private int seekToPosition;
    /**
     * 本段观看记录的起点（毫秒）
     */
    private int recordFrom;
    private int speedIndex;
    /**
     * 点选的小节需要先0元购买
     */
    private boolean needCheckZeroBuy;
    /**
     * 点选的小节在等待购买结果，购买成功且目录刷新为已购买后才播放
     */
    private boolean waitingForBuy;
    /**
     * Set to false by neverAskMobilePlay for the life of this instance only; a new fragment asks
     * again.
     */
    private boolean allowAlert = true;

    private float downX;
    private int touchStartPosition;
    private int touchSeekPosition;
    /**
     * touchSeeking is shared by seek bar dragging and surface swiping. While it is true, the
     * progress loop leaves the seek bar and time text alone.
     */
    private boolean touchSeeking;

    private Runnable progressRunnable = MediaPlayFragment$$Lambda$3.lambdaFactory$(this);
    private Runnable hideControlsRunnable = MediaPlayFragment$$Lambda$4.lambdaFactory$(this);

    public MediaPlayFragment(CourseDetailDataBean courseDetailDataBean) {
        this.courseDetailDataBean = courseDetailDataBean;
    }

    /**
     * With this constructor courseDetailDataBean stays null: no title is set, and isForThisCourse
     * rejects every event.
     */
    public MediaPlayFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus subscriptions live from onCreate to onDestroy, which is longer than the view.
        EventBus.getDefault().register(this);
        initRxBusEvent();
        initRxBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_play, container, false);
        unbinder = ButterKnife.bind(this, view);
        surfaceView = (SurfaceView) view.findViewById(R.id.sv_media_play);
        pbLoading = (ProgressBar) view.findViewById(R.id.pb_media_play_loading);
        tvTip = (TextView) view.findViewById(R.id.tv_media_play_tip);
        rlTop = (RelativeLayout) view.findViewById(R.id.rl_media_play_top);
        llBottom = (LinearLayout) view.findViewById(R.id.ll_media_play_bottom);
        ivPlay = (ImageView) view.findViewById(R.id.iv_media_play_pause);
        playDuration = (TextView) view.findViewById(R.id.tv_media_play_position);
        seekBar = (SeekBar) view.findViewById(R.id.sb_media_play);
        rlComplete = (RelativeLayout) view.findViewById(R.id.rl_media_play_complete);

        // Each view gets a new player; onDestroyView releases it and sets the field to null.
        dwMediaPlayer = new DWMediaPlayer();
        dwMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        dwMediaPlayer.setDRMServerPort(MyApplication.getInstance().getDrmServerPort());
        dwMediaPlayer.setOnPreparedListener(this);
        dwMediaPlayer.setOnCompletionListener(this);
        dwMediaPlayer.setOnErrorListener(this);
        dwMediaPlayer.setOnBufferingUpdateListener(this);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnTouchListener(MediaPlayFragment$$Lambda$7.lambdaFactory$(this));

        ivPlay.setOnClickListener(this);
        llNext.setOnClickListener(this);
        countDownView.setOnCountDownFinishListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    playDuration.setText(ParamsUtil.millsecondsToStr(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touchSeeking = true;
                handler.removeCallbacks(hideControlsRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touchSeeking = false;
                // The real position is committed first, so the span watched before the drag is
                // recorded. The next span then starts at the drop point.
                if (prepared) {
                    currentPlayPosition = dwMediaPlayer.getCurrentPosition();
                    commitWatchRecords();
                    currentPlayPosition = seekBar.getProgress();
                    recordFrom = currentPlayPosition;
                    dwMediaPlayer.seekTo(currentPlayPosition);
                }
                showControls();
            }
        });

        if (courseDetailDataBean != null) {
            tvVideoTitle.setText(courseDetailDataBean.getData().getVideo().getVideo_title());
        }
        tvSpeedPlay.setText(SPEEDS[speedIndex] + "X");
        // The play button stays hidden until a section has been chosen.
        ivPlay.setVisibility(View.GONE);
        showTip("请在目录中选择要学习的小节");
        return view;
    }

    /**
     * 目录点选小节后播放；只接收本课程的小节
     */
    private void initRxBusEvent() {
        playVideoDisposable = RxBus.getDefault().toObservable(PlayVideoEvent.class)
                .filter(MediaPlayFragment$$Lambda$5.lambdaFactory$(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MediaPlayFragment$$Lambda$6.lambdaFactory$(this));
    }

    /**
     * 目录（含购买状态）每次加载后更新
     */
    private void initRxBus() {
        groupsDisposable = RxBus.getDefault().toObservable(EventBusSendGroupsChilds.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MediaPlayFragment$$Lambda$14.lambdaFactory$(this));
    }

    /**
     * Re-posts progressRunnable every 1000 ms for as long as the player is prepared. Once prepared
     * turns false, the loop ends on its next run. While the user is dragging, the UI update is
     * skipped but the loop still reschedules.
     */
    static void updateProgress(MediaPlayFragment mediaPlayFragment) {
        if (mediaPlayFragment.dwMediaPlayer != null && mediaPlayFragment.prepared) {
            if (!mediaPlayFragment.touchSeeking) {
                mediaPlayFragment.currentPlayPosition = mediaPlayFragment.dwMediaPlayer.getCurrentPosition();
                mediaPlayFragment.playDuration.setText(ParamsUtil.millsecondsToStr(mediaPlayFragment.currentPlayPosition));
                mediaPlayFragment.seekBar.setProgress(mediaPlayFragment.currentPlayPosition);
            }
            mediaPlayFragment.handler.postDelayed(mediaPlayFragment.progressRunnable, 1000);
        }
    }

    static void hideControls(MediaPlayFragment mediaPlayFragment) {
        mediaPlayFragment.setControlsVisibility(View.GONE);
    }

    static boolean isForThisCourse(MediaPlayFragment mediaPlayFragment, PlayVideoEvent event) {
        // TextUtils.equals also accepts a null kid, which simply fails to match.
        return mediaPlayFragment.courseDetailDataBean != null
                && TextUtils.equals(event.getKid(), mediaPlayFragment.courseDetailDataBean.getData().getVideo().getId());
    }

    static void playRequestedSection(MediaPlayFragment mediaPlayFragment, PlayVideoEvent event) {
        mediaPlayFragment.kid = event.getKid();
        // needCheckZeroBuy must be set before playSection, which branches on it.
        mediaPlayFragment.needCheckZeroBuy = event.isNeedCheckZeroBuy();
        mediaPlayFragment.playSection(event.getVideoId(), event.getVideoTitle(), event.getJid(), event.getZid(), event.getLastEndTime());
    }

    /**
     * 横向滑动快进快退，单击显示或隐藏控制栏
     */
    static boolean onSurfaceTouch(MediaPlayFragment mediaPlayFragment, View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mediaPlayFragment.downX = event.getX();
                mediaPlayFragment.touchStartPosition = mediaPlayFragment.currentPlayPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = event.getX() - mediaPlayFragment.downX;
                // A swipe becomes a seek after moving more than width / 20 pixels (integer
                // division: 54 px on a 1080 px view); once seeking, any movement updates the
                // target.
                if (mediaPlayFragment.prepared && view.getWidth() > 0
                        && (mediaPlayFragment.touchSeeking || Math.abs(distanceX) > view.getWidth() / 20)) {
                    mediaPlayFragment.touchSeeking = true;
                    // 滑过整个画面宽度对应整段视频
                    int position = mediaPlayFragment.touchStartPosition + (int) (distanceX / view.getWidth() * mediaPlayFragment.duration);
                    // Example: width 1000 px, duration 600000 ms, start 60000 ms, swipe +250 px
                    // gives 60000 + 150000 = 210000 ms. The result is clamped to 0..duration.
                    mediaPlayFragment.touchSeekPosition = Math.max(0, Math.min(position, mediaPlayFragment.duration));
                    mediaPlayFragment.tvPlayerFastForwardAndRewind.setText(ParamsUtil.millsecondsToStr(mediaPlayFragment.touchSeekPosition)
                            + " / " + ParamsUtil.millsecondsToStr(mediaPlayFragment.duration));
                    mediaPlayFragment.tvPlayerFastForwardAndRewind.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mediaPlayFragment.touchSeeking) {
                    mediaPlayFragment.touchSeeking = false;
                    mediaPlayFragment.tvPlayerFastForwardAndRewind.setVisibility(View.GONE);
                    // The record is committed up to the real player position before the jump, and
                    // the next record starts from the new position.
                    mediaPlayFragment.currentPlayPosition = mediaPlayFragment.dwMediaPlayer.getCurrentPosition();
                    mediaPlayFragment.commitWatchRecords();
                    mediaPlayFragment.currentPlayPosition = mediaPlayFragment.touchSeekPosition;
                    mediaPlayFragment.recordFrom = mediaPlayFragment.touchSeekPosition;
                    mediaPlayFragment.dwMediaPlayer.seekTo(mediaPlayFragment.touchSeekPosition);
                    mediaPlayFragment.showControls();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mediaPlayFragment.rlTop.getVisibility() == View.VISIBLE) {
                        mediaPlayFragment.handler.removeCallbacks(mediaPlayFragment.hideControlsRunnable);
                        mediaPlayFragment.setControlsVisibility(View.GONE);
                    } else {
                        mediaPlayFragment.showControls();
                    }
                }
                break;
        }
        // Returning true keeps MOVE and UP events coming for the rest of the gesture.
        return true;
    }

    static void openSettings(MediaPlayFragment mediaPlayFragment, DialogInterface dialog, int which) {
        mediaPlayFragment.startActivity(new Intent(mediaPlayFragment.getActivity(), AppSetActivity.class));
        dialog.dismiss();
    }

    static void refuseMobilePlay(MediaPlayFragment mediaPlayFragment, DialogInterface dialog, int which) {
        dialog.dismiss();
        mediaPlayFragment.showTip("当前设置为不允许运营商网络播放");
    }

    static void continueMobilePlay(MediaPlayFragment mediaPlayFragment, DialogInterface dialog, int which) {
        dialog.dismiss();
        mediaPlayFragment.startOnlinePlay();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void neverAskMobilePlay(MediaPlayFragment mediaPlayFragment, DialogInterface dialog, int which) {
        // Turns off the mobile-data question for this instance and plays at once.
        mediaPlayFragment.allowAlert = false;
        dialog.dismiss();
        mediaPlayFragment.startOnlinePlay();
    }

    /**
     * The server's reply is only logged; nothing depends on it.
     */
    static void logWatchRecordReply(JsonObject jsonObject) {
        Log.d(TAG, "[commitWatchRecords] " + jsonObject);
    }

    /**
     * 目录刷新：等待0元购买的小节已确认下单，且目录中已是已购买，才播放
     */
    static void onCatalogueRefreshed(MediaPlayFragment mediaPlayFragment, EventBusSendGroupsChilds event) {
        mediaPlayFragment.groups = event.getGroups();
        // Plays only after the purchase was confirmed through setNeedCheckZeroBuy(false). Until
        // then waitingForBuy stays true, so a later refresh tries again.
        if (mediaPlayFragment.waitingForBuy && !mediaPlayFragment.needCheckZeroBuy) {
            mediaPlayFragment.waitingForBuy = false;
            int[] position = mediaPlayFragment.findSection(jid);
            if (position != null && mediaPlayFragment.isBought(position)) {
                mediaPlayFragment.tvTip.setVisibility(View.GONE);
                mediaPlayFragment.netWorkPlay();
            } else {
                mediaPlayFragment.showTip("本节尚未购买");
            }
        } else if (mediaPlayFragment.videoId == null && jid != null) {
            mediaPlayFragment.playChosenSection();
        }
    }

    /**
     * 购买后详情页会换上新的播放器：本页已选的小节目录中显示已购买后，新播放器接着播放它
     */
    private void playChosenSection() {
        // Does nothing if the section is missing or not bought; otherwise playAt plays it from the
        // start.
        int[] position = findSection(jid);
        if (position != null && isBought(position)) {
            kid = courseDetailDataBean.getData().getVideo().getId();
            playAt(position);
        }
    }

    /**
     * 0元购买下单成功后由详情页调用
     */
    public void setNeedCheckZeroBuy(boolean needCheckZeroBuy) {
        this.needCheckZeroBuy = needCheckZeroBuy;
    }

    /**
     * 切换到一个小节；需要0元购买的小节先请详情页下单，不播放
     */
    private void playSection(String videoId, String videoTitle, String jid, String zid, long lastEndTime) {
        // stopPlay runs before jid, zid and videoId change, so the last record of the old section
        // carries the old ids.
        stopPlay();
        this.videoId = videoId;
        MediaPlayFragment.jid = jid;
        MediaPlayFragment.zid = zid;
        // lastEndTime is in seconds, so 95 becomes 95000 ms, which onPrepared seeks to.
        seekToPosition = (int) (lastEndTime * 1000);
        tvVideoTitle.setText(videoTitle);
        tvVideoDuration.setText(ParamsUtil.millsecondsToStr(0));
        rlComplete.setVisibility(View.GONE);
        countDownView.cancel();
        ivPlay.setVisibility(View.VISIBLE);
        showControls();
        if (needCheckZeroBuy) {
            waitingForBuy = true;
            showTip("开通本节后即可观看");
            // PlayAfterSecondsEvent asks for the purchase; nothing plays until
            // onCatalogueRefreshed sees the section as bought.
            RxBus.getDefault().post(new PlayAfterSecondsEvent());
        } else {
            waitingForBuy = false;
            tvTip.setVisibility(View.GONE);
            netWorkPlay();
        }
    }

    /**
     * 按网络类型播放：无网络提示，WIFI直接播放，运营商网络按设置询问
     */
    private void netWorkPlay() {
        int networkType = Constants.getNetworkType(getActivity());
        if (networkType == 0) {
            ToastUtil.showShort("没有网络连接！");
        } else if (networkType == Constants.NETTYPE_WIFI) {
            startOnlinePlay();
        } else {
            // "2" is also the default when nothing is saved. With it, mobile-data playback is
            // refused by a dialog. Any other value asks the user unless allowAlert is off, and
            // then plays directly.
            String wifiPlay = SharedPreferenceUtil.getInstance().getString("wifi_play_yes", "2");
            if ("2".equals(wifiPlay)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示：正在使用2/3/4G数据流量")
                        .setMessage("为保护您的流量，当前系统设置为“不允许运营商网络播放”。如您需要继续播放网络视频，请前往个人中心设置——“允许运营商网络播放”。")
                        .setNegativeButton("去设置", MediaPlayFragment$$Lambda$8.lambdaFactory$(this))
                        .setPositiveButton("取消", MediaPlayFragment$$Lambda$9.lambdaFactory$(this))
                        .show();
            } else if (allowAlert) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示：正在使用2/3/4G数据流量")
                        .setMessage("使用运营商数据流量可能产生流量费用，您仍要继续播放吗？")
                        .setNegativeButton("继续播放", MediaPlayFragment$$Lambda$10.lambdaFactory$(this))
                        .setPositiveButton("取消", MediaPlayFragment$$Lambda$11.lambdaFactory$())
                        .setNeutralButton("不再提示", MediaPlayFragment$$Lambda$12.lambdaFactory$(this))
                        .show();
            } else {
                startOnlinePlay();
            }
        }
    }

    private void startOnlinePlay() {
        tvTip.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
        // reset returns the player to its idle state, so it can take a new section after a
        // previous section or an error.
        dwMediaPlayer.reset();
        dwMediaPlayer.setVideoPlayInfo(videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", getActivity());
        dwMediaPlayer.prepareAsync();
    }

    /**
     * 停止当前小节，先提交它的观看记录
     */
    private void stopPlay() {
        handler.removeCallbacks(progressRunnable);
        // Only a prepared player has a position worth recording.
        if (prepared) {
            currentPlayPosition = dwMediaPlayer.getCurrentPosition();
            commitWatchRecords();
        }
        prepared = false;
        dwMediaPlayer.reset();
        pbLoading.setVisibility(View.GONE);
        ivPlay.setImageResource(R.drawable.btn_play);
        currentPlayPosition = 0;
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        playDuration.setText(ParamsUtil.millsecondsToStr(0));
    }

    /**
     * 上传本段观看记录（秒）：从recordFrom到当前位置；未登录不上传
     */
    private void commitWatchRecords() {
        // A logged-out user has uid <= 0, and nothing is sent.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        int videoFrom = recordFrom / 1000;
        int videoTo = currentPlayPosition / 1000;
        // Positions are cut to whole seconds first, so a span within the same second (12500 to
        // 12900 ms) is skipped and carried over.
        if (uid <= 0 || TextUtils.isEmpty(jid) || videoTo <= videoFrom) {
            return;
        }
        JsonObject record = new JsonObject();
        record.addProperty("kid", kid);
        record.addProperty("zid", zid);
        record.addProperty("jid", jid);
        record.addProperty("video_from", videoFrom);
        record.addProperty("video_to", videoTo);
        // Example: recordFrom 12500 and currentPlayPosition 47800 send 12 to 47, and recordFrom
        // becomes 47800. Callers set currentPlayPosition to the real player position just before
        // calling.
        recordFrom = currentPlayPosition;
        RetrofitSingleton.getInstance().getsApiService()
                .commitWatchRecords(String.valueOf(uid), "android", record.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.<JsonObject>empty())
                .subscribe(MediaPlayFragment$$Lambda$13.lambdaFactory$());
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        pbLoading.setVisibility(View.GONE);
        duration = dwMediaPlayer.getDuration();
        tvVideoDuration.setText(ParamsUtil.millsecondsToStr(duration));
        seekBar.setMax(duration);
        // 接着上次的位置播放，上次已看完则从头播放
        recordFrom = seekToPosition < duration ? seekToPosition : 0;
        // Cleared so that a later prepare without a new section starts from 0. Example: 95000 on a
        // 600000 ms video resumes there; 600000 or more starts from 0.
        seekToPosition = 0;
        if (recordFrom > 0) {
            dwMediaPlayer.seekTo(recordFrom);
        }
        currentPlayPosition = recordFrom;
        // If preparation ends while the fragment is paused, the player stays prepared but stopped
        // until play is tapped.
        if (isResumed()) {
            startPlay();
        }
        handler.post(progressRunnable);
    }

    private void startPlay() {
        dwMediaPlayer.start();
        // Speed is applied after start, because applySpeed acts only while playing.
        applySpeed();
        ivPlay.setImageResource(R.drawable.btn_pause);
        showControls();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressRunnable);
        // The position is set to the full duration so the record reaches the end even if the last
        // progress tick was earlier.
        currentPlayPosition = duration;
        commitWatchRecords();
        ivPlay.setImageResource(R.drawable.btn_play);
        setControlsVisibility(View.GONE);
        rlComplete.setVisibility(View.VISIBLE);
        // Next is offered only when the following section is bought and not expired. The countdown
        // starts only while resumed; otherwise onResume starts it.
        llNext.setVisibility(getNextPlayableSection() != null ? View.VISIBLE : View.GONE);
        if (llNext.getVisibility() == View.VISIBLE && isResumed()) {
            countDownView.start(NEXT_COUNT_DOWN_SECONDS);
        }
        RxBus.getDefault().post(new VideoPlayingCompleteEvent(videoId));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "[onError] " + what + " " + extra);
        handler.removeCallbacks(progressRunnable);
        // With prepared false, a later tap on play goes through netWorkPlay again to retry.
        prepared = false;
        pbLoading.setVisibility(View.GONE);
        ivPlay.setImageResource(R.drawable.btn_play);
        showTip("视频播放失败，请稍后重试");
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Example: duration 600000 ms at 25 % buffered marks 150000 ms as secondary progress.
        seekBar.setSecondaryProgress(duration * percent / 100);
    }

    /**
     * 倒计时结束，播放下一节
     */
    @Override
    public void onFinish() {
        playNext();
    }

    /**
     * 课后评价页“提交并学习下一节”
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventMessagePlayNextVideo event) {
        // rlComplete is null before onCreateView has run; the event is acted on only while the
        // completion panel is showing.
        if (rlComplete != null && rlComplete.getVisibility() == View.VISIBLE) {
            playNext();
        }
    }

    private void playNext() {
        int[] position = getNextPlayableSection();
        if (position == null) {
            return;
        }
        SectionBean.DataBean.DirBean.JielistBean section = playAt(position);
        if (mListener != null) {
            // The host is told the video id of the section that now plays, only if it implements
            // the listener.
            mListener.onFragmentInteraction(true, section.getVideo_id());
        }
    }

    /**
     * 播放目录中位置{章, 节}的小节（已购买），从头开始
     */
    private SectionBean.DataBean.DirBean.JielistBean playAt(int[] position) {
        SectionBean.DataBean.DirBean chapter = groups.get(position[0]);
        SectionBean.DataBean.DirBean.JielistBean section = chapter.getJielist().get(position[1]);
        // playAt is used only for sections already checked as bought, so the purchase step is
        // skipped.
        needCheckZeroBuy = false;
        // Example: chapter index 0 and section order 3 give the title "1.3" followed by the
        // section's title; playback starts from 0.
        playSection(section.getVideo_id(), (position[0] + 1) + "." + section.getOrder() + section.getVideo_title(),
                section.getId(), chapter.getId(), 0);
        return section;
    }

    /**
     * 当前小节之后的一节（可跨章），已购买且未过期才返回它的位置{章, 节}
     */
    private int[] getNextPlayableSection() {
        // Only the first section after the current one is checked. If it is not bought, the result
        // is null and later sections are not tried.
        int[] position = findSection(jid);
        if (position == null) {
            return null;
        }
        int groupPosition = position[0];
        int childPosition = position[1] + 1;
        while (groupPosition < groups.size()) {
            // Empty chapters are skipped: from the last section of chapter 0, an empty chapter 1
            // leads on to section 0 of chapter 2.
            if (childPosition < groups.get(groupPosition).getJielist().size()) {
                int[] next = {groupPosition, childPosition};
                return isBought(next) ? next : null;
            }
            groupPosition++;
            childPosition = 0;
        }
        return null;
    }

    private int[] findSection(String sectionId) {
        for (int i = 0; i < groups.size(); i++) {
            List<SectionBean.DataBean.DirBean.JielistBean> sections = groups.get(i).getJielist();
            for (int j = 0; j < sections.size(); j++) {
                // The first section with a matching id wins; a null sectionId matches nothing, so
                // the result is null.
                if (sections.get(j).getId().equals(sectionId)) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    private boolean isBought(int[] position) {
        SectionBean.DataBean.DirBean.JielistBean section = groups.get(position[0]).getJielist().get(position[1]);
        // Playable means isBuy equals 1 and the section has not expired.
        return section.getIsBuy() == 1 && !section.isExpire();
    }

    @OnClick({R.id.btn_back_to_parent, R.id.btn_back_to_parent1})
    public void backToParentTapped(View view) {
        getActivity().finish();
    }

    @OnClick({R.id.tv_speed_play, R.id.ll_exercise, R.id.img_rebroadcast, R.id.img_share, R.id.ll_assess})
    public void onNewclick(View view) {
        switch (view.getId()) {
            case R.id.tv_speed_play:
                // Example: from index 3 (2.0x) the next tap wraps to 0 (1.0x).
                speedIndex = (speedIndex + 1) % SPEEDS.length;
                tvSpeedPlay.setText(SPEEDS[speedIndex] + "X");
                applySpeed();
                break;
            case R.id.ll_exercise:
                Intent exerciseIntent = new Intent(getActivity(), ExerciseActivity.class);
                exerciseIntent.putExtra("video_id", videoId);
                exerciseIntent.putExtra("jid", jid);
                startActivity(exerciseIntent);
                break;
            case R.id.img_rebroadcast:
                countDownView.cancel();
                rlComplete.setVisibility(View.GONE);
                currentPlayPosition = 0;
                // recordFrom is reset so the replay is recorded from 0.
                recordFrom = 0;
                dwMediaPlayer.seekTo(0);
                startPlay();
                handler.post(progressRunnable);
                break;
            case R.id.img_share:
                ((CourseVideoCourseDetailActivity) getActivity()).showShare();
                break;
            case R.id.ll_assess:
                countDownView.cancel();
                int[] next = getNextPlayableSection();
                Intent assessIntent = new Intent(getActivity(), AfterSchoolNotesActivity.class);
                assessIntent.putExtra("jieid", jid);
                assessIntent.putExtra("zhangid", zid);
                // The nextvideo extra is added only when a playable next section exists.
                if (next != null) {
                    assessIntent.putExtra("nextvideo", groups.get(next[0]).getJielist().get(next[1]).getVideo_id());
                }
                startActivity(assessIntent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_media_play_pause:
                changePlayStatus();
                break;
            case R.id.ll_next:
                countDownView.cancel();
                playNext();
                break;
        }
    }

    private void changePlayStatus() {
        if (!prepared) {
            // When not prepared, play retries only if a section was chosen and no purchase is
            // pending.
            if (videoId != null && !waitingForBuy) {
                netWorkPlay();
            }
        } else if (dwMediaPlayer.isPlaying()) {
            dwMediaPlayer.pause();
            ivPlay.setImageResource(R.drawable.btn_play);
            handler.removeCallbacks(hideControlsRunnable);
        } else {
            rlComplete.setVisibility(View.GONE);
            countDownView.cancel();
            startPlay();
            // The old loop is removed before posting so two progress loops never run together.
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        }
    }

    /**
     * 倍速播放只在播放中设置，暂停时设置会开始播放
     */
    private void applySpeed() {
        // Below API 23 the label changes but the playback speed does not.
        if (Build.VERSION.SDK_INT >= 23 && prepared && dwMediaPlayer.isPlaying()) {
            dwMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(SPEEDS[speedIndex]));
        }
    }

    private void showTip(String tip) {
        tvTip.setText(tip);
        tvTip.setVisibility(View.VISIBLE);
    }

    private void setControlsVisibility(int visibility) {
        rlTop.setVisibility(visibility);
        llBottom.setVisibility(visibility);
    }

    /**
     * 显示控制栏，播放中5秒后自动隐藏
     */
    private void showControls() {
        setControlsVisibility(View.VISIBLE);
        handler.removeCallbacks(hideControlsRunnable);
        // The hide timer is set only while playing, so controls stay visible when paused.
        if (prepared && dwMediaPlayer.isPlaying()) {
            handler.postDelayed(hideControlsRunnable, HIDE_CONTROLS_DELAY);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (dwMediaPlayer != null) {
            // The display is attached each time the surface is created; the null check covers a
            // surface created after onDestroyView.
            dwMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoId == null && jid != null) {
            playChosenSection();
        }
        // onPause cancelled the countdown, so it starts again from the full five seconds.
        if (rlComplete.getVisibility() == View.VISIBLE && llNext.getVisibility() == View.VISIBLE) {
            countDownView.start(NEXT_COUNT_DOWN_SECONDS);
        }
    }

    /**
     * 离开页面时暂停并提交观看记录
     */
    @Override
    public void onPause() {
        super.onPause();
        // Cancelled here and restarted in onResume, so the next section never starts in the
        // background.
        countDownView.cancel();
        if (prepared) {
            if (dwMediaPlayer.isPlaying()) {
                dwMediaPlayer.pause();
                ivPlay.setImageResource(R.drawable.btn_play);
            }
            currentPlayPosition = dwMediaPlayer.getCurrentPosition();
            commitWatchRecords();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the progress and hide runnables so neither touches the released player.
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        // The field is set to null after release so surfaceCreated and updateProgress skip the
        // player.
        dwMediaPlayer.release();
        dwMediaPlayer = null;
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && getActivity().isDestroyed()) {
            // 详情页关闭（不是换播放器）：下次打开不再接着播放本次选的小节
            jid = null;
            zid = null;
        }
        // The bus subscriptions are disposed here, not in onDestroyView, matching where onCreate
        // set them up.
        playVideoDisposable.dispose();
        groupsDisposable.dispose();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, so playNext notifies
        // no one.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        /**
         * 播放器自动接着播放了下一节
         */
        void onFragmentInteraction(boolean isContinuous, String continuousVideo_id);
    }
}
