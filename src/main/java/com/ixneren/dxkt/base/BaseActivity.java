/*
 * Base screen for other activities to extend. On creation it tints the status bar and opens the
 * private "DOUXUE" preferences. On resume and pause it reports to the analytics agent before
 * calling the superclass. It also gives subclasses helpers to call when needed: a connectivity
 * check, a white toolbar whose back arrow finishes the screen through onOptionsItemSelected, a
 * lookup of the stored user's id, and an in-place XOR scramble of the first bytes of a video file.
 */
package com.ixneren.dxkt.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StatusBarUtil;
import com.example.ixneren.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    private static final String TAG = "BaseActivity";
    /**
     * Static, so one map is shared by every instance of every subclass for the life of the
     * process; it starts empty.
     */
    public static Map<String,String> vidExpire = new HashMap<String, String>();
    /**
     * Null until onCreate runs; it opens the same "DOUXUE" file that CommitWatchRecordsTask clears
     * watch records from.
     */
    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusbar();
        preferences=getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
    }

    public void initStatusbar(){

        StatusBarUtil.setColor(this,ContextCompat.getColor(this,R.color.statusbar),0);

    }



    /**
     * 检测网络状态
     * */
    public boolean checkNetWorkStatus(Context context){
        //网络连接管理者
        ConnectivityManager cm= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, so the null test comes first;
        // a network that exists but is not yet connected also yields false.
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if(netinfo!=null&&netinfo.isConnected()){
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 对视频文件头部进行编码/解码（异或）
     *
     * @param password
     *            密码
     */
    public static void EnDecodeVideo(String file, String password) {
        Log.i(TAG, "[EnDecodeVideo] 开始编码/解码视频" + file);
        try {
            // Opens the file read-write so one handle can read the head and write the changed
            // bytes back in place; the rest of the file is left untouched.
            RandomAccessFile raf = new RandomAccessFile(new File(file), "rw");
            byte[] bt = new byte[4095];// 只改头4K的数据
            int length, i;
            raf.seek(0);
            // read fills at most 4095 bytes, fewer for a shorter file, and length holds the count
            // actually read.
            length = raf.read(bt);
            for (i = 0; i < length; i++) {
                // Password characters repeat in a cycle: with password "ab", byte 0 is XORed with
                // 'a', byte 1 with 'b', and byte 2 with 'a' again. The compound ^= narrows back to
                // byte, so only the low eight bits of each char take effect. XOR with the same key
                // twice restores a byte, so one call encodes and a second call with the same
                // password decodes. An empty password makes the modulo throw.
                char x = password.charAt(i % password.length());
                bt[i] ^= x;
            }
            // Seek back to the start before writing, because the read left the file pointer after
            // the bytes just read.
            raf.seek(0);
            raf.write(bt, 0, length);
            raf.close();
            Log.i(TAG, "[EnDecodeVideo] **完成**编码/解码视频" + file);
        } catch (Exception e) {
            // Any failure is only printed; the caller gets no signal of whether the file changed.
            e.printStackTrace();
        }
    }
    /**
     * 获得ToolBar
     *
     * @return
     */
    public Toolbar initToolbar(int title) {
        // The current layout, set by setContentView beforehand, must contain a view with id
        // toolbar; otherwise findViewById yields null and the next call throws.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setPopupTheme(R.style.MyToolbarTheme);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setBackgroundResource(R.color.white);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            // Shows the back arrow; pressing it arrives in onOptionsItemSelected as
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        return toolbar;

    }
    public Toolbar initToolbar(CharSequence title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setBackgroundResource(R.color.white);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Unlike the int overload, this one sets the title text and does not apply the popup
            // theme.
            actionBar.setTitle(title);
        }

        return toolbar;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()){
            // The back arrow finishes this screen and returns false; every other item goes to the
            // superclass.
            case android.R.id.home:
                this.finish();
                result = false;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * 获得UID
     *
     * @return
     */
    public int getUserUid(){
        // Reads the uid from the user object held by SharedPreferenceUtil's single instance;
        // nothing is cached here, so each call reads it again.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        return uid;

    }

    @Override
    protected void onResume() {
        // The analytics agent is told before the superclass call, here and in onPause, so each
        // period the screen is in the foreground is recorded.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
