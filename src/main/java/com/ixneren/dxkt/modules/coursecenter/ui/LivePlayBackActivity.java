/*
 * Plays a recorded live class from the live service. onCreate reduces the number extra to the bare
 * replay number and asks VodSite for the replay object. When onVodObject supplies its id, play()
 * starts the VODPlayer, and the player's callbacks set the duration, the progress, the time text
 * and the play button's label. vodId, isPlaying and isStopped hold the state that the button and
 * seek bar read. Nothing reacts until vodId is set; after that a stopped replay restarts through
 * play(), and otherwise the button toggles between pause and resume. Every callback posts its work
 * to the main thread.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gensee.common.ServiceType;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;

import java.util.List;

/**
 * 直播回放：按回放编号向直播服务取回放，播放、暂停、拖动进度。
 * Extra "number": the replay's number, or the replay URL whose last path segment is that number;
 * "title" when the caller has one.
 */
public class LivePlayBackActivity extends BaseActivity implements VodSite.OnVodListener, VODPlayer.OnVodPlayListener {
    private VodSite vodSite;
    private VODPlayer vodPlayer;
    private TextView tvState;
    private TextView tvPlay;
    private TextView tvTime;
    private SeekBar seekBar;
    /**
     * Null until onVodObject runs; the button and the seek bar ignore input while it is null.
     */
    private String vodId;
    /**
     * Length from onInit; showPosition divides it and each position by 1000 before formatting, so
     * both are treated as milliseconds.
     */
    private int duration;
    /**
     * Chooses between pause() and resume() on a click.
     */
    private boolean isPlaying;
    /**
     * Set by onPlayStop; the next click then restarts with play() instead of resume().
     */
    private boolean isStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play_back);
        String title = getIntent().getStringExtra("title");
        initToolbar(TextUtils.isEmpty(title) ? "直播回放" : title);
        tvState = (TextView) findViewById(R.id.tv_play_back_state);
        tvPlay = (TextView) findViewById(R.id.tv_play_back_play);
        tvTime = (TextView) findViewById(R.id.tv_play_back_time);
        seekBar = (SeekBar) findViewById(R.id.sb_play_back);
        // Clicks on the play button land in onClick below.
        tvPlay.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released, and only once a replay is loaded and not
                // stopped. The progress uses the scale onInit set through setMax(duration).
                if (vodId != null && !isStopped) {
                    vodPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
        vodPlayer = new VODPlayer();
        vodPlayer.setGSVideoView((GSVideoView) findViewById(R.id.gs_play_back_video));

        // The course header sends the whole replay URL, the replay list only its last segment.
        String number = getIntent().getStringExtra("number");
        // Drop any query, then keep what follows the last slash before it. For "a/b/ab12?k=1", end
        // is the index of '?' and the last slash before it precedes "ab12", giving "ab12". A bare
        // "ab12" has no '?' or '/', so lastIndexOf returns -1 and the whole string is kept.
        int end = number.indexOf('?');
        if (end < 0) {
            end = number.length();
        }
        number = number.substring(number.lastIndexOf('/', end - 1) + 1, end);

        User user = SharedPreferenceUtil.getInstance().getUser();
        InitParam initParam = new InitParam();
        initParam.setDomain(LiveBeingActivity.LIVE_DOMAIN);
        initParam.setNumber(number);
        initParam.setNickName(TextUtils.isEmpty(user.getUname()) ? user.getUidString() : user.getUname());
        initParam.setServiceType(ServiceType.TRAINING);
        tvState.setText("正在加载回放...");
        vodSite = new VodSite(this);
        vodSite.setVodListener(this);
        // The id arrives later in onVodObject, or the failure in onVodErr.
        vodSite.getVodObject(initParam);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing before the replay id is known.
        if (v.getId() == R.id.tv_play_back_play && vodId != null) {
            if (isStopped) {
                play();
            } else if (isPlaying) {
                vodPlayer.pause();
            } else {
                vodPlayer.resume();
            }
        }
    }

    /**
     * Used both for the first start and for a restart after onPlayStop; the loading text stays
     * until onInit hides it.
     */
    private void play() {
        isStopped = false;
        tvState.setVisibility(View.VISIBLE);
        tvState.setText("正在加载回放...");
        vodPlayer.play(vodId, this, "", false);
    }

    /**
     * For example, position 65000 with duration 3600000 shows secondsToMinute(65) "/"
     * secondsToMinute(3600); the cast to long comes before the division.
     */
    private void showPosition(int position) {
        seekBar.setProgress(position);
        tvTime.setText(MyTimeUtils.secondsToMinute((long) position / 1000) + "/"
                + MyTimeUtils.secondsToMinute((long) duration / 1000));
    }

    @Override
    protected void onDestroy() {
        // Stop playback, then free the player.
        vodPlayer.stop();
        vodPlayer.release();
        super.onDestroy();
    }

    // The site and the player report on their own threads; the views change on the main thread.

    @Override
    public void onVodObject(final String vodId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The id is stored on the main thread before play() reads it.
                LivePlayBackActivity.this.vodId = vodId;
                play();
            }
        });
    }

    @Override
    public void onVodErr(final int errCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvState.setText("回放加载失败（" + errCode + "）");
            }
        });
    }

    @Override
    public void onInit(int result, boolean haveVideo, final int duration, List<DocInfo> docInfos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The duration becomes the seek bar's maximum, so bar progress and player
                // positions share one scale, and playback is shown as running from position 0.
                LivePlayBackActivity.this.duration = duration;
                seekBar.setMax(duration);
                tvState.setVisibility(View.GONE);
                isPlaying = true;
                tvPlay.setText("暂停");
                showPosition(0);
            }
        });
    }

    @Override
    public void onPlayPause() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isPlaying = false;
                tvPlay.setText("播放");
            }
        });
    }

    @Override
    public void onPlayResume() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isPlaying = true;
                tvPlay.setText("暂停");
            }
        });
    }

    @Override
    public void onPlayStop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks the replay as stopped, so the next click goes through play() instead of
                // resume().
                isPlaying = false;
                isStopped = true;
                tvPlay.setText("播放");
            }
        });
    }

    @Override
    public void onPosition(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress updates and seek results redraw the bar and the time text the same way.
                showPosition(position);
            }
        });
    }

    @Override
    public void onSeek(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPosition(position);
            }
        });
    }

    @Override
    public void onError(final int errCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The status line is shown again because onInit had hidden it.
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("回放播放出错（" + errCode + "）");
            }
        });
    }
}
