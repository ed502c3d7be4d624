/*
 * Shows a course's written introduction in a web view whose page address is built from the vid
 * intent extra, and the toolbar's up arrow closes the screen. A main-thread handler accepts two
 * message codes: 1 logs a string, and 6 parses an order reply, then either opens DoAlipayActivity
 * with its recharge id and price or toasts the server's message.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.example.ixneren.R;
import com.renraro.version.ixneren.pay.DoAlipayActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseWritenDetail01 extends AppCompatActivity {
    /**
     * Set in onCreate, so the handler's anonymous class has a context for intents and toasts.
     */
    private CourseWritenDetail01 instance;
    private WebView course_introduce;
    private String vid;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_course_writenintro01);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        instance = this;
        getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        // getExtras is used with no null check, so the launching intent must carry extras that
        // include vid.
        vid = getIntent().getExtras().getString("vid");
        course_introduce = (WebView) findViewById(R.id.course_introduce);
        // vid is appended as it is, with no URL encoding.
        course_introduce.loadUrl("http://m.course-site.example/course/get_video_view?vid=" + vid + "&type=1&app=1");

    }

    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * handleMessage can show toasts and start activities.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    Log.d("123", result);
                    break;
                case 6://创建支付订单
                    String result_order = (String) msg.obj;
                    try {
                        // Expects flag, msg and data at the top level, with data holding
                        // rechargeid and price. All four are read before flag is tested, so if any
                        // one is missing the code ends in the catch block with only a stack trace
                        // and no toast.
                        JSONObject obj = new JSONObject(result_order);
                        String flag = obj.getString("flag");
                        String msg_info = obj.getString("msg");
                        String data_info = obj.getString("data");
                        JSONObject obj01 = new JSONObject(data_info);
                        String rechargeid = obj01.getString("rechargeid");
                        String price = obj01.getString("price");
                        // Only flag "1" starts payment; any other flag shows msg as a toast.
                        if (flag.equals("1")) {
                            Intent intent = new Intent(instance, DoAlipayActivity.class);
                            intent.putExtra("rechargeid", rechargeid);
                            intent.putExtra("price", price);
                            startActivity(intent);
                        } else {
                            Toast.makeText(instance, msg_info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //返回按钮
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
