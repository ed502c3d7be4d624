/*
 * Shows a post-lesson rating dialog with five stars, seven toggleable tag labels, a free-text
 * field, a close icon and a submit button, and sends the rating through insertAssess. From
 * onCreate a Timer ticks once per second, decrementing countNumber and messaging the main-thread
 * handler, which writes the remaining seconds into the submit label. If the count reaches zero, a
 * default 5.0 rating with no tags or text is sent, the result is set to 10 and the activity
 * finishes. Any click on the dialog's controls, or a touch the activity itself receives, cancels
 * the timer and strips the seconds from the label. Submit posts a play-next event on EventBus,
 * gathers every red tag into newAssess and sends score, tags and text.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 课后笔记
 */
public class AfterSchoolNotesActivity extends Activity {

    @BindView(R.id.tv_assess1)
    TextView tvAssess1;
    /**
     * The ids tv_assess1 to tv_assess7 are bound to the fields tvAssess1, 3, 5, 6, 7, 8 and 9 in
     * that order, and the click switch pairs each id with its own field.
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
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_scores)
    TextView tvScores;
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
    /**
     * Read from the starting intent in onCreate and passed unchanged as the second and third
     * insertAssess arguments on both the countdown and the submit paths; null when the extras are
     * absent.
     */
    public String zhangid;
    public String jieid;
    /**
     * Only checked for null in onCreate: null switches the button to the plain "提交" label, which
     * the handler and stopTimer then keep.
     */
    public String nextVideo;
    /**
     * Free text from etGain, captured at submit time and sent as the last insertAssess argument.
     */
    public String myAccsess;
    String uid;
    SharedPreferences preferences;
    /**
     * Seconds left before the automatic submit. Each tick decrements before posting, so one second
     * after onCreate the label shows 5, and on the sixth tick it reaches 0 and triggers the
     * default submit.
     */
    public int countNumber = 6;

    /**
     * Collects the selected tag texts, each followed by '#', so red tags "A" and "B" give "A#B#";
     * an empty buffer means no tag was picked.
     */
    StringBuffer newAssess = new StringBuffer();
    /**
     * Created on the main thread, so its handleMessage runs there; the timer thread cannot touch
     * views and posts what 1 here instead. The "提交并" prefix check keeps whichever label kind is
     * showing while appending the seconds.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if(btnSubmit.getText().toString().contains("提交并")){
                if (msg.what == 1) {
                    btnSubmit.setText("提交并学习下一节"+"   (  " + countNumber + "s  )");
                }
            }else{
                if (msg.what == 1) {
                    btnSubmit.setText("提交"+"   (  " + countNumber + "s  )");
                }
            }
            super.handleMessage(msg);
        }



    };

    /**
     * A java.util.Timer cannot be rescheduled after cancel, so once any path stops the countdown
     * it stays stopped for this activity instance.
     */
    Timer timer = new Timer();
    /**
     * Runs on the timer's own background thread, not the main thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            countNumber--;
            // 倒计时结束时自动提交默认评分
            if (countNumber == 0) {
                preferences = getApplicationContext().getSharedPreferences("DOUXUE", MODE_PRIVATE);
                uid = SharedPreferenceUtil.getInstance().getUser().getUidString();


                // Default submission: a fixed score of "5.0" with null tags and null text. The
                // reply is observed on the main thread for the toast, and a failed request shows
                // nothing because the error consumer is empty.
                RetrofitSingleton
                        .getInstance()
                        .getsApiService()
                        .insertAssess(uid, zhangid, jieid, "5.0", null, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(jsonObject -> Toast.makeText(getApplicationContext(), "评论成功!", Toast.LENGTH_SHORT)
                                .show(), throwable -> { });


                // Cancelling here stops further ticks; result 10 matches the close icon path.
                countNumber = 6;
                timer.cancel();
                setResult(10);
                finish();
            }
            // A tick message is posted on every run, including the one that just finished the
            // activity.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        getWindow();
        // requestWindowFeature has to come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.my_alert_dialog);
        // Binding happens before the timer is scheduled, so the handler's first update already
        // finds btnSubmit bound.
        ButterKnife.bind(this);

        // First run after 1000 ms, then every 1000 ms.
        timer.schedule(task, 1000, 1000);

        Intent intent = getIntent();
        if (intent != null) {
            jieid = intent.getStringExtra("jieid");
            zhangid = intent.getStringExtra("zhangid");
            nextVideo = intent.getStringExtra("nextvideo");
            if(nextVideo == null)
                btnSubmit.setText("提交");
        }
    }

    /**
     * Every branch first calls stopTimer, so interacting with any of these views ends the
     * countdown.
     */
    @OnClick({R.id.iv_close, R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5, R.id.tv_assess1, R.id.tv_assess2, R.id.tv_assess3, R.id.tv_assess4, R.id.tv_assess5, R.id.tv_assess6, R.id.tv_assess7,R.id.et_gain, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                stopTimer();
                setResult(10);
                finish();
                break;
            // Each star case darkens all five via clearStar, then lights stars 1 to N and writes
            // "N.0" into tvScores, which getData sends as the score; with no star tapped, tvScores
            // keeps its layout text.
            case R.id.iv_star1:
                stopTimer();
                clearStar();
                ivStar1.setImageResource(R.drawable.light_star);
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
            // Tag clicks only toggle colour; the red colour is what the submit loop reads as
            // "selected".
            case R.id.tv_assess1:
                stopTimer();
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
                // The listener is attached only once et_gain is clicked. The done action hides the
                // keyboard and returns true to consume it; any other action returns false so
                // default handling runs.
                etGain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean isSend = false;

                        if (actionId == EditorInfo.IME_ACTION_DONE) {

                            InputMethodManager imm = (InputMethodManager) v.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
// 获取当前输入法子类型
                            imm.getCurrentInputMethodSubtype();
                            isSend = true;

                        }

                        return isSend;
                    }
                });
                break;

            case R.id.btn_submit:
                stopTimer();
                // Text is captured before the request is built, so edits after this point are not
                // sent.
                myAccsess = etGain.getText().toString();

                // The play-next event is posted before the insert request is sent and does not
                // wait for its outcome.
                EventBus.getDefault().post(new EventMessagePlayNextVideo("PlayNextVideo"));

                List<String> newList = new ArrayList<String>();
                Resources res = getResources();

                // Looks up tv_assess1 to tv_assess7 by resource name and keeps those whose text
                // colour equals red_color; with tags 2 and 5 red the buffer becomes
                // "text2#text5#".
                for (int i = 1; i <= 7; i++) {
                    int i1 = res.getIdentifier("tv_assess" + i, "id", getPackageName());
                    TextView textView = (TextView) findViewById(i1);
                    if (textView.getCurrentTextColor() == getResources().getColor(R.color.red_color)) {
                        newAssess.append(textView.getText().toString() + "#" );
                    }

                }
                getData();//插入数据
                // getData turns the buffer into a String when it builds the call, so clearing it
                // here does not change what is sent.
                newAssess.delete(0, newAssess.length());//将评论删掉

                // Unlike the close and countdown paths, submit finishes without calling setResult.
                finish();
                break;
        }
    }


    /**
     * 插入数据
     */
    private void getData() {
        preferences = getSharedPreferences("DOUXUE", MODE_PRIVATE);
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();


        // Sends the current tvScores text, the '#'-joined tags (an empty string if none are red)
        // and the free text; success shows a toast and failure is ignored.
        RetrofitSingleton
                .getInstance()
                .getsApiService()
                .insertAssess(uid, zhangid, jieid, tvScores.getText().toString(), "" + newAssess, myAccsess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> Toast.makeText(getApplicationContext(), "评论成功!", Toast.LENGTH_SHORT).show(),
                        throwable -> { });


    }

    //星级清空
    public void clearStar() {
        // Resets all five stars to dark before a star case relights the first N.
        ivStar1.setImageResource(R.drawable.dark_star);
        ivStar2.setImageResource(R.drawable.dark_star);
        ivStar3.setImageResource(R.drawable.dark_star);
        ivStar4.setImageResource(R.drawable.dark_star);
        ivStar5.setImageResource(R.drawable.dark_star);

    }

    /**
     * Any colour other than red_color counts as unselected, so the first click always selects; a
     * second click sets blue.
     */
    public void changeTextViewState(TextView textView) {
        if (textView.getCurrentTextColor() != getResources().getColor(R.color.red_color)) {
            textView.setTextColor(getResources().getColor(R.color.red_color));
            textView.setBackground(getResources().getDrawable(R.drawable.text_box_red));
        } else {
            textView.setTextColor(getResources().getColor(R.color.blue));
            textView.setBackground(getResources().getDrawable(R.drawable.text_box_blue));
        }
    }

    /**
     * Called for touches that no child view consumed. It cancels the countdown and restores the
     * label without seconds, like stopTimer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        timer.cancel();
        if(btnSubmit.getText().toString().contains("提交并"))
           btnSubmit.setText("提交并学习下一节");
        else
            btnSubmit.setText("提交");
        return super.onTouchEvent(event);
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread from ticking after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Repeated calls are harmless, because Timer.cancel has no further effect and the label is
     * just rewritten.
     */
    public void stopTimer(){
        timer.cancel();
        if(btnSubmit.getText().toString().contains("提交并"))
            btnSubmit.setText("提交并学习下一节");
        else
            btnSubmit.setText("提交");
    }
}
