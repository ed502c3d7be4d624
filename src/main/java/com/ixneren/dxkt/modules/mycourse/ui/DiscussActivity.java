/*
 * Shows a course's cover image, lecturer name and title, which come in as extras on the launching
 * Intent, next to a text box and a rating bar for a review. onCreate must read the extras before
 * initView runs, because initView fills the header views from them. initListener then wires the
 * two commit images to onClick. The cancel image hides the keyboard and closes the screen. The
 * Handler parses a JSON reply string and, when its flag is 1, does the same after showing the
 * reply message.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.dxkt.common.utils.AndroidBug5497Workaround;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscussActivity extends Activity implements View.OnClickListener{
    private String vid;
    private String uid;
    private String course_title;
    private String zhujiang_name;
    /**
     * Key into the application-wide image loader's disk cache. initView uses it to find the cover
     * image on disk instead of downloading it.
     */
    private String imageurl;
    private TextView discussCourseNameTextView;
    private TextView discussCourseTeatherTextView;
    private ImageView discussCourseImageView;
    private ImageView discussCommitWrongImageView;
    private ImageView discussCommitRightImageView;
    private EditText discussEditText;
    private RatingBar discussRatingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        AndroidBug5497Workaround.assistActivity(this);
        //拿到数据
        vid = getIntent().getStringExtra("vid");
        uid = getIntent().getStringExtra("uid");
        imageurl = getIntent().getStringExtra("imageurl");
        zhujiang_name = getIntent().getStringExtra("zhujiang_name");
        course_title = getIntent().getStringExtra("course_title");
        initView();
        initListener();
    }

    private void initView() {
        discussCourseNameTextView = (TextView) findViewById(R.id.discussCourseNameTextView);
        discussCourseTeatherTextView = (TextView) findViewById(R.id.discussCourseTeatherTextView);
        discussCourseImageView = (ImageView) findViewById(R.id.discussCourseImageView);

        discussCommitWrongImageView = (ImageView) findViewById(R.id.discussCommitWrongImageView);
        discussCommitRightImageView = (ImageView) findViewById(R.id.discussCommitRightImageView);

        discussEditText = (EditText) findViewById(R.id.discussEditText);
        discussRatingBar = (RatingBar) findViewById(R.id.discussRatingBar);


        // Reads the cover from the file the shared image loader stored for imageurl, so the image
        // must already be in that cache. A missing file is caught below as FileNotFoundException,
        // and the image view then stays empty.
        String imgPath = MyApplication.getInstance().imageLoader.getDiskCache().get(imageurl).getPath();
        try {
            FileInputStream fis = new FileInputStream(imgPath);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            discussCourseImageView.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }



        // Plain text from the extras. A missing extra arrives as null, which TextView.setText
        // shows as empty text.
        discussCourseTeatherTextView.setText(zhujiang_name);
        discussCourseNameTextView.setText(course_title);
    }

    private void initListener() {
        //设置监听
        discussCommitWrongImageView.setOnClickListener(this);
        discussCommitRightImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Only the two images registered in initListener send clicks here.
        switch (view.getId()){
            case R.id.discussCommitWrongImageView:
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(DiscussActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //直接退出
                      finish();
                break;
            case R.id.discussCommitRightImageView:
                String content = discussEditText.getText().toString().trim();
                float rating = discussRatingBar.getRating();
                break;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which is the main thread. The Toast and finish calls below therefore run on the UI thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Expects msg.obj to be raw JSON text with an int flag and a string msg. Malformed
            // JSON or a missing key lands in the JSONException catch, and nothing is shown.
            String result = (String) msg.obj;
            try {
                JSONObject jsonObject = new JSONObject(result);
                int flag = jsonObject.getInt("flag");
                if(flag == 1){
                    String msg1 = jsonObject.getString("msg");
                    // A duration of 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(getBaseContext(),msg1,0).show();
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(DiscussActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //退出
                    finish();
                }else {
                    // Any flag other than 1 only shows the returned message and keeps the screen
                    // open.
                    String msg2 = jsonObject.getString("msg");
                    Toast.makeText(getBaseContext(),msg2,0).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
