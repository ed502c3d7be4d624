/*
 * Joins a live class room at the live service and shows its video above a chat pane that uses the
 * same Player. onCreate reads the extras and shows the course image as a cover with a status line.
 * It then builds an InitParam from the room number, the student password and the logged-in user's
 * name, and joins the room. The OnPlayListener callbacks swap the cover and status for the video
 * and back, report join and connection errors, and close the screen when the room is left.
 * onDestroy leaves the room and releases the player.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.view.GSVideoView;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;

/**
 * 直播间：以学生口令加入直播课的房间，上方是直播画面，下方是房间的聊天。
 * Extras: number (room number), title, time (start, Unix seconds), url (course image),
 * client_token (the students' join password).
 */
public class LiveBeingActivity extends BaseActivity implements OnPlayListener {
    /**
     * Site of the app's rooms at the live service; the replay screen uses the same site.
     */
    static final String LIVE_DOMAIN = "live-site.example";

    /**
     * One Player per screen, shared with ChatFragment; it is created in onCreate and released in
     * onDestroy.
     */
    private Player mPlayer;
    private ImageView imgCover;
    private TextView tvLiveState;
    /**
     * Status shown once the join succeeds: the formatted start time, or a waiting message.
     */
    private String startText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_being);
        Intent intent = getIntent();
        initToolbar(intent.getStringExtra("title"));
        GSVideoView gsVideoView = (GSVideoView) findViewById(R.id.gs_live_video);
        imgCover = (ImageView) findViewById(R.id.img_live_cover);
        tvLiveState = (TextView) findViewById(R.id.tv_live_state);
        ImageLoader.load(this, intent.getStringExtra("url"), imgCover);
        String time = intent.getStringExtra("time");
        // The time is parsed only when it is present and all digits; a missing or non-numeric
        // extra shows the waiting message instead of reaching Long.parseLong.
        if (!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)) {
            startText = "开播时间 " + MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.parseLong(time));
        } else {
            startText = "等待直播开始";
        }

        // The video view and the chat fragment are set up before join() below, so both are in
        // place when the player starts reporting.
        mPlayer = new Player();
        mPlayer.setGSVideoView(gsVideoView);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_live_chat, new ChatFragment(mPlayer))
                .commit();

        User user = SharedPreferenceUtil.getInstance().getUser();
        InitParam initParam = new InitParam();
        initParam.setDomain(LIVE_DOMAIN);
        initParam.setNumber(intent.getStringExtra("number"));
        // Nickname falls back to the user id string when the user has no name set.
        initParam.setNickName(TextUtils.isEmpty(user.getUname()) ? user.getUidString() : user.getUname());
        initParam.setJoinPwd(intent.getStringExtra("client_token"));
        initParam.setServiceType(ServiceType.TRAINING);
        tvLiveState.setText("正在进入直播间...");
        // The outcome is reported later through onJoin or onErr, not by this call.
        mPlayer.join(getApplicationContext(), initParam, this);
    }

    @Override
    protected void onDestroy() {
        // Leave the room, then free the player; this runs whether or not the join succeeded.
        mPlayer.leave();
        mPlayer.release(this);
        super.onDestroy();
    }

    // The player reports on its own threads; the views change on the main thread.

    @Override
    public void onJoin(final boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the cover and status stay visible, and the status explains the
                // failure.
                tvLiveState.setText(success ? startText : "进入直播间失败，请稍后重试");
            }
        });
    }

    @Override
    public void onErr(final int errCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The status is made visible again because onVideoBegin may have hidden it.
                tvLiveState.setVisibility(View.VISIBLE);
                tvLiveState.setText("直播间连接失败（" + errCode + "）");
            }
        });
    }

    @Override
    public void onLeave(int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped when the activity is already finishing, for example when the user closed
                // it first, so the toast and finish() are not repeated.
                if (!isFinishing()) {
                    ToastUtil.showShort("已离开直播间");
                    finish();
                }
            }
        });
    }

    @Override
    public void onVideoBegin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Video has started, so hide the cover and status to uncover the video view.
                imgCover.setVisibility(View.GONE);
                tvLiveState.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onVideoEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the video ends, the cover and status come back with a stopped message.
                imgCover.setVisibility(View.VISIBLE);
                tvLiveState.setVisibility(View.VISIBLE);
                tvLiveState.setText("直播画面已停止");
            }
        });
    }
}
