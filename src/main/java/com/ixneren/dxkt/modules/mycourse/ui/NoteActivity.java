/*
 * Lets a user write a note on a video at a given playback second and submit it. The video id,
 * playback time and chapter and section ids come from the launching intent, and the user id comes
 * from the stored user. The note panel is pushed below the video area, and the time is shown as a
 * formatted timestamp. The cross button hides the keyboard and closes the screen. The tick button
 * checks that the trimmed note is not empty, then sends it through the shared Retrofit service
 * together with a public or private flag.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.dxkt.common.utils.AndroidBug5497Workaround;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.common.utils.download.ParamsUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.example.ixneren.R;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 笔记Activity
 */
public class NoteActivity extends Activity implements View.OnClickListener {

    /**
     * Chapter and section ids, read from the "zid" and "jid" intent extras and sent with the note.
     */
    private String zhangid;
    private String jieid;
    private ImageView noteScreenShotImageView;
    private ImageView noteCommitWrongImageView;
    private ImageView noteCommitRightImageView;
    private TextView noteTimeTextView;
    private EditText noteEditText;
    private CheckBox notePublicCheckBox;
    /**
     * Sent with the note: 1 when the public checkbox is ticked, 0 when it is not.
     */
    private int is_open;
    private String vid;

    /**
     * Playback position in whole seconds; it is 0 when the intent has no "video_time_sec" extra.
     */
    private int video_time_sec;
    private Bitmap bitmap;
    private String uid;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            try {
                JSONObject obj = new JSONObject(response);
                int flag = obj.getInt("flag");
                if (flag == 1) {
                    Toast.makeText(getBaseContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    NoteActivity.this.finish();
                } else {
                    String objMsg = obj.getString("msg");
                    Toast.makeText(getBaseContext(), objMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        AndroidBug5497Workaround.assistActivity(this);
        SharedPreferences agree = getSharedPreferences("DOUXUE", MODE_PRIVATE);

        // The user id, video id, time and chapter and section ids are all read before initView,
        // which formats the time and needs the values set.
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        vid = getIntent().getStringExtra("vid");
        video_time_sec = getIntent().getIntExtra("video_time_sec", 0);
        zhangid = getIntent().getStringExtra("zid");
        jieid = getIntent().getStringExtra("jid");
        SharedPreferences spf = getSharedPreferences(vid, MODE_PRIVATE);
        spf.getString("video_id", null);
        initView();
        initListener();
    }

    private void initView() {
        // 笔记区域的上边距与视频高度一致
        int videoHeight = Utils.getScreenWidth(getBaseContext()) * 9 / 32;
        LinearLayout noteMarginTopLinearLayout = (LinearLayout) findViewById(R.id.noteMarginTopLinearLayout);
        LinearLayout.LayoutParams paramsNoteLayout = (LinearLayout.LayoutParams) noteMarginTopLinearLayout.getLayoutParams();
        paramsNoteLayout.setMargins(0, videoHeight, 0, 0);
        noteMarginTopLinearLayout.setLayoutParams(paramsNoteLayout);
        noteEditText = (EditText) findViewById(R.id.noteEditText);
        noteTimeTextView = (TextView) findViewById(R.id.noteTimeTextView);
        notePublicCheckBox = (CheckBox) findViewById(R.id.notePublicCheckBox);
        noteCommitWrongImageView = (ImageView) findViewById(R.id.noteCommitWrongImageView);
        noteCommitRightImageView = (ImageView) findViewById(R.id.noteCommitRightImageView);
        noteScreenShotImageView = (ImageView) findViewById(R.id.noteScreenShotImageView);
        if (bitmap != null) {
            noteScreenShotImageView.setImageBitmap(bitmap);
        }
        // Seconds are scaled to milliseconds for the formatter; for example, 75 becomes 75000.
        noteTimeTextView.setText(ParamsUtil.millsecondsToStr(video_time_sec * 1000));
    }

    private void initListener() {
        // Only the two buttons need listeners; onClick tells them apart by view id.
        noteCommitWrongImageView.setOnClickListener(this);
        noteCommitRightImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noteCommitWrongImageView:
                // Hides the keyboard before finishing, so it does not stay open over the screen
                // underneath.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                NoteActivity.this.finish();
                break;
            case R.id.noteCommitRightImageView:
                commitNoteData();
                break;

            default:
                break;
        }
    }

    private void commitNoteData() {
        // Trimming first means a note of only spaces counts as empty and is never sent.
        String note = noteEditText.getText().toString().trim();
        if (TextUtils.isEmpty(note)) {
            ToastUtil.showShort("笔记不能为空");
        } else {
            if (notePublicCheckBox.isChecked()) {
                is_open = 1;
            } else {
                is_open = 0;
            }
            // Sent off the main thread and handled on it; on flag 1 the keyboard is hidden and the
            // activity finishes, and the server's "msg" is shown either way. A failed request is
            // logged and a short failure message is shown.
            RetrofitSingleton.getInstance().getsApiService()
                    .commitCourseNote(uid,vid,zhangid,jieid,note,is_open,video_time_sec)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JsonObject>() {
                        @Override
                        public void accept(JsonObject jsonObject) throws Exception {
                            // Only flag 1 closes the screen; with any other flag the user stays
                            // here with the text intact and sees the server's message.
                            if (jsonObject.get("flag").getAsInt() == 1) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                NoteActivity.this.finish();
                            }
                            ToastUtil.showShort(jsonObject.get("msg").getAsString());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            ToastUtil.showShort("提交失败");
                        }
                    });
        }
    }
}
