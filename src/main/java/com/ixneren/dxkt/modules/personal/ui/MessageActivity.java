/*
 * Hosts the message center: a toolbar with an up arrow, three tab headers and a ViewPager holding
 * the user, system and active message fragments in that order. onCreate runs InitImage before
 * initViewPager because the page listener reads offset and bmpW when it is constructed.
 * initTextView must also run before any click or swipe, since both handlers write to the header
 * views it looks up. Unread dots come from a single scan of the message table. The tab highlight
 * is kept in step from two places: header clicks through txListener, and page changes through
 * MyOnPageChangeListener, which also slides the cursor image.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ixneren.R;
import com.renraro.ixneren.sql.DBHelper;
import com.renraro.version.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class MessageActivity extends AppCompatActivity {
    private ImageView image,dot_title1,dot_title2,dot_title3;
    private TextView tv_guid1;
    private TextView tv_guid2;
    private TextView tv_guid3;
    private ImageView image_tv_guid1;
    private ImageView image_tv_guid2;
    private ImageView image_tv_guid3;
    private RelativeLayout view1_layout;
    private RelativeLayout view2_layout;
    private RelativeLayout view3_layout;
    /**
     * Left margin in pixels that centers the cursor image inside a quarter of the screen width.
     * Set by InitImage.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Page the cursor currently sits on. onPageSelected reads it as the animation start before
     * overwriting it.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * Width of the download drawable, taken as the cursor width when computing offset and the
     * per-page step.
     */
    private int bmpW;// 动画图片宽度

    private ViewPager mPager;// 页卡内容
    private ArrayList<Fragment> fragmentList;// Tab页面列表

    private String dotView01,dotView02,dotView03;

    /**
     * Types of rows whose state is "1". Duplicates are kept, because the code only asks contains()
     * of it.
     */
    private ArrayList<String> dotArray = new ArrayList<String>();
    private DBHelper db;



    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_allmessage_viewpager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("消息中心");
        setSupportActionBar(toolbar);
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        handler = new Handler();
        initTextView();
        InitImage();//初始化点击的轮换动画
        initViewPager();

    }


    // 初始化头标
    private void initTextView() {

        dot_title1 = (ImageView)findViewById(R.id.dot_title1);
        dot_title2 = (ImageView)findViewById(R.id.dot_title2);
        dot_title3 = (ImageView)findViewById(R.id.dot_title3);

        // Opens its own DBHelper and cursor, separate from the fragments' queries. Each row with
        // state "1" adds its type so that the matching tab shows a dot.
        DBHelper db = new DBHelper(getBaseContext());
        Cursor cur = db.queryMessageTabel();
        while(cur.moveToNext()){
            String type = cur.getString(cur.getColumnIndex("type"));
            String state =cur.getString(cur.getColumnIndex("state"));
            if(state.equals("1")){//提示有推送信息
                dotArray.add(type);
            }
        }
        // This code only ever makes dots visible. When there are no unread rows, the layout's
        // initial visibility decides what is shown.
        if(dotArray.contains("1"))//用户消息的提示
            dot_title1.setVisibility(View.VISIBLE);
        if(dotArray.contains("2"))//系统消息的提示
            dot_title2.setVisibility(View.VISIBLE);
        if(dotArray.contains("3"))//活动消息的提示
            dot_title3.setVisibility(View.VISIBLE);

        tv_guid1 = (TextView) findViewById(R.id.tv_guid1);
        tv_guid2 = (TextView) findViewById(R.id.tv_guid2);
        tv_guid3 = (TextView) findViewById(R.id.tv_guid3);

        image_tv_guid1 = (ImageView) findViewById(R.id.image_tv_guid1);
        image_tv_guid2 = (ImageView) findViewById(R.id.image_tv_guid2);
        image_tv_guid3 = (ImageView) findViewById(R.id.image_tv_guid3);

        // Tab 0 starts highlighted to match the pager's first page. This block repeats the index 0
        // branch of both listeners.
        tv_guid1.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
        tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
        tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));

        image_tv_guid1.setVisibility(View.VISIBLE);
        image_tv_guid2.setVisibility(View.GONE);
        image_tv_guid3.setVisibility(View.GONE);

        view1_layout = (RelativeLayout)findViewById(R.id.layout_top_tv_guid1);
        view2_layout = (RelativeLayout)findViewById(R.id.layout_top_tv_guid2);
        view3_layout = (RelativeLayout)findViewById(R.id.layout_top_tv_guid3);

        // Each header carries its page index 0, 1 or 2, which must match the fragment order built
        // in initViewPager.
        view1_layout.setOnClickListener(new txListener(0));
        view2_layout.setOnClickListener(new txListener(1));
        view3_layout.setOnClickListener(new txListener(2));

    }



    // 点击导航
    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }


        @Override
        public void onClick(View v) {
            // Any index other than 0 or 1 falls to the third-tab branch.
            if (index == 0) {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));

                image_tv_guid1.setVisibility(View.VISIBLE);
                image_tv_guid2.setVisibility(View.GONE);
                image_tv_guid3.setVisibility(View.GONE);
            } else if (index == 1) {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));

                image_tv_guid1.setVisibility(View.GONE);
                image_tv_guid2.setVisibility(View.VISIBLE);
                image_tv_guid3.setVisibility(View.GONE);
            } else {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_blue03_fonts));

                image_tv_guid1.setVisibility(View.GONE);
                image_tv_guid2.setVisibility(View.GONE);
                image_tv_guid3.setVisibility(View.VISIBLE);
            }
            // When the page actually changes, ViewPager also calls onPageSelected, which repeats
            // this highlighting and moves the cursor.
            mPager.setCurrentItem(index);
        }
    }
    public void InitImage() {
        image = (ImageView) findViewById(R.id.cursor);
        // The whole drawable is decoded only to read its width, which stands for the cursor's
        // width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.download)
                .getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Example: on a 1080-pixel-wide screen with a 90-pixel bitmap, offset = (270 - 90) / 2 =
        // 90, which centers the cursor in the first quarter. A bitmap wider than a quarter of the
        // screen makes offset negative.
        offset = (screenW / 4 - bmpW) / 2;
        Matrix matrix = new Matrix();
        // The starting margin is applied through the image matrix. The later TranslateAnimation
        // calls then move the whole view from that drawn position.
        matrix.postTranslate(offset, 0);
        image.setImageMatrix(matrix);

    }
    public void initViewPager(){
        mPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        Fragment userMsgFragment = new MessageUserFragment();
        // The user fragment is built with its constructor and the other two through newInstance.
        // Both paths give a plain instance with no arguments.
        Fragment systemMsgFragment  = MessageSystemFragment.newInstance();
        Fragment activeMsgFragment  = MessaageActiveFragment.newInstance();

        // Header indices 0, 1, 2 and the dot types 1, 2, 3 all assume this order: user, system,
        // active.
        fragmentList.add(userMsgFragment);
        fragmentList.add(systemMsgFragment);
        fragmentList.add(activeMsgFragment);

        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        // Registered after setCurrentItem(0), so that initial selection never reaches the
        // listener.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }



    // 设置页卡切换监听
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Distance between the cursor's positions on adjacent pages: two margins plus one cursor
         * width. With offset 90 and bmpW 90, one is 270, a quarter of a 1080-pixel screen. It is
         * computed once at construction, so InitImage must already have run.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Slides from the old page's x to the new one's. For example, going from page 0 to
            // page 2 with one = 270 moves from 0 to 540 pixels.
            Animation animation = new TranslateAnimation(one * currIndex, one
                    * arg0, 0, 0);
            // currIndex has to be updated after it is read for the start position and before the
            // branches below use it.
            currIndex = arg0;
            animation.setFillAfter(true);// ture表示图片停在动画结束位置
            animation.setDuration(200);
            image.startAnimation(animation);


            // Same highlighting as txListener.onClick, so a swipe and a header click leave the
            // headers in the same state.
            if (currIndex == 0) {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));

                image_tv_guid1.setVisibility(View.VISIBLE);
                image_tv_guid2.setVisibility(View.GONE);
                image_tv_guid3.setVisibility(View.GONE);
            } else if (currIndex == 1) {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_blue03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_black03_fonts));

                image_tv_guid1.setVisibility(View.GONE);
                image_tv_guid2.setVisibility(View.VISIBLE);
                image_tv_guid3.setVisibility(View.GONE);
            } else {
                tv_guid1.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid2.setTextColor(getResources().getColor(R.color.color_black03_fonts));
                tv_guid3.setTextColor(getResources().getColor(R.color.color_blue03_fonts));

                image_tv_guid1.setVisibility(View.GONE);
                image_tv_guid2.setVisibility(View.GONE);
                image_tv_guid3.setVisibility(View.VISIBLE);
            }

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow only finishes this activity. Other items go to the superclass.
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
