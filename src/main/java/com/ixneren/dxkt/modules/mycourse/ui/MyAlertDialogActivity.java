/*
 * Shows a lesson rating dialog (five stars, seven toggleable tag labels and a free-text box) and
 * sends the result through insertAssess. A one-second Timer counts down from countNumber on a
 * background thread and posts each tick to a main-thread Handler, which rewrites the submit button
 * label. If the countdown reaches zero, it sends a default "5.0" rating, posts a PlayNextVideo
 * event and closes. Any star, tag, text box, close or submit click, or any touch the activity
 * itself receives, calls stopTimer or cancels the timer. Submit gathers the score, selected tags
 * and text, posts the event, sends the rating and finishes.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.mycourse.domain.EventMessagePlayNextVideo;
import com.example.ixneren.R;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MyAlertDialogActivity extends AppCompatActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_star1)
    ImageView ivStar1;
    @BindView(R.id.iv_star2)
    ImageView ivStar2;
    @BindView(R.id.iv_star3)
    ImageView ivStar3;
    @BindView(R.id.iv_star4)
    ImageView ivStar4;
    @BindView(R.id.iv_star5)
    ImageView ivStar5;
    @BindView(R.id.tv_scores)
    TextView tvScores;
    @BindView(R.id.tv_assess1)
    TextView tvAssess1;
    /**
     * The field names are offset from the view ids: tvAssess3 is bound to tv_assess2, and so on up
     * to tvAssess9 for tv_assess7; onViewClicked pairs each id with its field in that same order.
     */
    @BindView(R.id.tv_assess2)
    TextView tvAssess3;
    @BindView(R.id.tv_assess3)
    TextView tvAssess5;
    @BindView(R.id.tv_assess4)
    TextView tvAssess6;
    @BindView(R.id.tv_assess5)
    TextView tvAssess7;
    @BindView(R.id.tv_assess6)
    TextView tvAssess8;
    @BindView(R.id.tv_assess7)
    TextView tvAssess9;
    @BindView(R.id.et_gain)
    EditText etGain;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * Read from the launching intent's "jieid" and "zhangid" extras and passed unchanged to both
     * insertAssess calls.
     */
    public String jieid;
    public String zhangid;
    /**
     * Holds the text box content, captured only when submit is pressed.
     */
    public String myAccsess;
    public String nextVideo;
    SharedPreferences preferences;
    String uid;
    /**
     * Seconds left before the automatic submit; the task decrements it before each label update,
     * so the first tick shows 5s.
     */
    public int countNumber = 6;
    /**
     * Collects the text of each selected tag with a trailing '#', e.g. two selected tags give
     * "A#B#"; it is emptied after every submit.
     */
    StringBuffer newAssess = new StringBuffer();
    /**
     * Created with the thread that builds the activity, so its messages are handled on the main
     * thread, where the button can be updated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The label is chosen from the current text: if it contains "提交并" the long label is
            // kept, otherwise the short one, and the remaining seconds are appended.
            if (!btnSubmit.getText().toString().contains("提交并")) {
                if (msg.what == 1) {
                    btnSubmit.setText("提交   (  " + countNumber + "s  )");

                }
            } else {
                if (msg.what == 1) {
                    btnSubmit.setText("提交并学习下一节   (  " + countNumber + "s  )");
                }
            }
            super.handleMessage(msg);
        }
    };
    Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so it changes no views itself and sends a message to the
     * handler instead.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // With the 1000 ms delay and period, ticks give 5, 4, 3, 2, 1, 0, so the automatic
            // submit happens about six seconds after onCreate.
            countNumber--;
            if (countNumber == 0) {
                preferences = getApplicationContext().getSharedPreferences("DOUXUE", MODE_PRIVATE);
                SharedPreferenceUtil.getInstance().getUser().getUidString();
                uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
                // With no user input the rating is sent as "5.0" with null tags and null text; the
                // empty subscriber ignores the response and any error.
                RetrofitSingleton.getInstance().getsApiService()
                        .insertAssess(uid, zhangid, jieid, "5.0", null, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(jsonObject -> {

                        }, throwable -> {

                        });
                // Reset before the message below is sent, so the final label update shows 6s
                // rather than 0s.
                countNumber = 6;
                // Cancelling here stops further ticks after the activity has started finishing.
                timer.cancel();
                EventBus.getDefault().post(new EventMessagePlayNextVideo("PlayNextVideo"));
                finish();
            }
            // Sent on every tick, including the one that reached zero.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
        // Window features have to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_alert_dialog);
        ButterKnife.bind(this);
        // Scheduled before the intent is read, so the first tick can still find the long label if
        // the "nextvideo" extra is missing.
        timer.schedule(task, 1000, 1000);
        Intent intent = getIntent();
        if (intent != null) {
            jieid = intent.getStringExtra("jieid");
            zhangid = intent.getStringExtra("zhangid");
            nextVideo = intent.getStringExtra("nextvideo");
            // Without a "nextvideo" extra the label becomes "提交", and the handler then keeps the
            // short form.
            if (nextVideo == null) {
                btnSubmit.setText("提交");
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4,
            R.id.iv_star5, R.id.tv_assess1, R.id.tv_assess2, R.id.tv_assess3, R.id.tv_assess4, R.id.tv_assess5,
            R.id.tv_assess6, R.id.tv_assess7, R.id.et_gain, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Cancelling first prevents the countdown from sending a second, default rating
                // alongside this one.
                stopTimer();
                myAccsess = etGain.getText().toString();
                EventBus.getDefault().post(new EventMessagePlayNextVideo("PlayNextVideo"));
                List<TextView> textViewList = new ArrayList<TextView>();
                Resources res = getResources();
                // Looks up tv_assess1 to tv_assess7 by resource name; a tag counts as selected
                // when its text colour is red_color, the state changeTextViewState sets.
                for (int i = 1; i <= 7; i++) {
                    int id = res.getIdentifier("tv_assess" + i, "id", getPackageName());
                    TextView tv = (TextView) findViewById(id);
                    if (tv.getCurrentTextColor() == getResources().getColor(R.color.red_color)) {
                        newAssess.append(tv.getText().toString() + "#");
                    }
                }
                getData();
                // Safe to clear here because getData turns newAssess into a String when it builds
                // the request, before this line runs.
                newAssess.delete(0, newAssess.length());
                finish();
                break;
            case R.id.iv_close:
                stopTimer();
                finish();
                break;
            case R.id.iv_star1:
                stopTimer();
                // Every star case first darkens all five, then lights stars 1 to N, so lowering
                // the rating dims the higher stars.
                clearStar();
                ivStar1.setImageResource(R.drawable.light_star);
                // tvScores is the only score source; getData sends its text as the rating.
                tvScores.setText("1.0");

                break;
            case R.id.iv_star2:
                stopTimer();
                clearStar();
                ivStar1.setImageResource(R.drawable.light_star);
                ivStar2.setImageResource(R.drawable.light_star);
                tvScores.setText("2.0");
                break;
            case R.id.iv_star3:
                stopTimer();
                clearStar();
                ivStar1.setImageResource(R.drawable.light_star);
                ivStar2.setImageResource(R.drawable.light_star);
                ivStar3.setImageResource(R.drawable.light_star);
                tvScores.setText("3.0");
                break;
            case R.id.iv_star4:
                stopTimer();
                clearStar();
                ivStar1.setImageResource(R.drawable.light_star);
                ivStar2.setImageResource(R.drawable.light_star);
                ivStar3.setImageResource(R.drawable.light_star);
                ivStar4.setImageResource(R.drawable.light_star);
                tvScores.setText("4.0");
                break;
            case R.id.iv_star5:
                stopTimer();
                clearStar();
                ivStar1.setImageResource(R.drawable.light_star);
                ivStar2.setImageResource(R.drawable.light_star);
                ivStar3.setImageResource(R.drawable.light_star);
                ivStar4.setImageResource(R.drawable.light_star);
                ivStar5.setImageResource(R.drawable.light_star);
                tvScores.setText("5.0");
                break;
            case R.id.tv_assess1:
                stopTimer();
                // Each tap switches the tag between red (selected) and blue.
                changeTextViewState(tvAssess1);
                break;
            case R.id.tv_assess2:
                stopTimer();
                changeTextViewState(tvAssess3);
                break;
            case R.id.tv_assess3:
                stopTimer();
                changeTextViewState(tvAssess5);
                break;
            case R.id.tv_assess4:
                stopTimer();
                changeTextViewState(tvAssess6);
                break;
            case R.id.tv_assess5:
                stopTimer();
                changeTextViewState(tvAssess7);
                break;
            case R.id.tv_assess6:
                stopTimer();
                changeTextViewState(tvAssess8);
                break;
            case R.id.tv_assess7:
                stopTimer();
                changeTextViewState(tvAssess9);
                break;
            case R.id.et_gain:
                stopTimer();
                // The listener is installed when the text box is clicked; it only reacts to the
                // keyboard's Done action.
                etGain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            //隐藏软键盘
                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            imm.getCurrentInputMethodSubtype();
                            // Returning true marks the Done action as handled; other actions
                            // return false and keep their default behaviour.
                            return true;
                        }
                        return false;
                    }
                });
                break;
        }
    }

    /**
     * Sends the current score text, the '#'-joined tags and the typed text, then shows a success
     * or failure toast on the main thread.
     */
    private void getData() {
        preferences = getSharedPreferences("DOUXUE", MODE_PRIVATE);
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .insertAssess(uid, zhangid, jieid, "" + tvScores.getText().toString(), newAssess + "", myAccsess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject ->
                {
                    Toast.makeText(getApplicationContext(), "评论成功!", Toast.LENGTH_SHORT).show();

                }, throwable -> {
                    Toast.makeText(getApplicationContext(), "评论失败!", Toast.LENGTH_SHORT).show();
                });
    }

    // 将五星全部变成暗掉的状态
    public void clearStar() {
        ivStar1.setImageResource(R.drawable.dark_star);
        ivStar2.setImageResource(R.drawable.dark_star);
        ivStar3.setImageResource(R.drawable.dark_star);
        ivStar4.setImageResource(R.drawable.dark_star);
        ivStar5.setImageResource(R.drawable.dark_star);
    }

    //取反文字的颜色
    public void changeTextViewState(TextView tv) {
        //将我们取出的控件，与该颜色做对比。不相同置成红色。 否则 换成蓝色
        if (tv.getCurrentTextColor() != getResources().getColor(R.color.red_color)) {
            tv.setTextColor(getResources().getColor(R.color.red_color));
            tv.setBackground(getResources().getDrawable(R.drawable.text_box_red));
        } else {
            tv.setTextColor(getResources().getColor(R.color.blue));
            tv.setBackground(getResources().getDrawable(R.drawable.text_box_blue));
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Only touches that no child view consumes reach this method; they stop the countdown and
        // remove the seconds from the label, in the same way as stopTimer.
        timer.cancel();
        if (!btnSubmit.getText().toString().contains("提交并")) {
            btnSubmit.setText("提交");
        } else {
            btnSubmit.setText("提交并学习下一节");
        }
        return super.onTouchEvent(event);
    }

    /**
     * Cancels the countdown and restores the label without seconds, keeping the long or short form
     * already shown.
     */
    public void stopTimer() {
        timer.cancel();
        if (!btnSubmit.getText().toString().contains("提交并")) {
            btnSubmit.setText("提交");
        } else {
            btnSubmit.setText("提交并学习下一节");
        }
    }

    @Override
    protected void onDestroy() {
        // Ensures the countdown cannot submit or post an event after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

}
