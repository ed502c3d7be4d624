/*
 * Shows a user's personal study-center page built from the portrait, username and uid passed in
 * the launching intent. It fills the header from those extras, then sends five requests for study
 * figures. Each request's callback is tied to myHandler and a distinct code, and the handler
 * writes that callback's values into one TextView. The avatar is loaded through the application's
 * shared UniversalImageLoader, with a fade-in only the first time a given URL is shown in the
 * process. initToolbar and initView run before initData, so the title and every view the handler
 * touches exist before any request is queued.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dxkt.component.IxnerenApi;
import com.ixneren.dxkt.component.callback.StudyCenterCallback;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 个人主页界面
 */
public class KuXuanDemoActivity extends AppCompatActivity {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private RelativeLayout relativeLayout;
    private CircleImageView photo_image;
    /**
     * Study-figure views that myHandler fills when each request's message arrives; they stay at
     * their layout text until then.
     */
    private TextView tvUsername, mDidMokao, mStudydays, mStudyHours, mStudyEvolve, mTestNum, mCourseNum;
    private String headImg;
    private String username, uid;
    //UniversalImageLoader
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Message codes used both as the callbacks' tags and as the cases in myHandler, so each value
     * must stay distinct.
     */
    public static final int TEST_APPLY = 101;
    public static final int STUDY_TIME = 102;
    public static final int STUDY_EVOLVE = 103;
    public static final int TEST_NUM = 104;
    public static final int COURSE_NUM = 105;
    /**
     * Assigned in initData before the calls are enqueued, so the handler never reads a callback
     * that is still unset.
     */
    private StudyCenterCallback testApplyCallback, studyTimeCallback, studyEvolveCallback, practiceNumCallback, courseInfoCallback;

    /**
     * Static, so it is shared by every instance of this screen for the life of the process; it is
     * synchronized because the loader's listener can touch it while another screen reads it.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rankpersonal);
        Intent fromRank = getIntent();
        Bundle bundle = fromRank.getExtras();
        // The three extras must be read before initToolbar and initView, which use username and
        // headImg.
        headImg = bundle.getString("portrait");
        username = bundle.getString("username");
        uid = bundle.getString("uid");
        initToolbar();
        initImageLoader();
        initView();
        initData();
    }

    private void initView() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinate);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_img);
        photo_image = (CircleImageView) findViewById(R.id.headimage);
        tvUsername = (TextView) findViewById(R.id.personal_username);
        mDidMokao = (TextView) findViewById(R.id.tv_didmokao);
        mStudydays = (TextView) findViewById(R.id.tv_studydays);
        mStudyHours = (TextView) findViewById(R.id.tv_study_hours);
        mStudyEvolve = (TextView) findViewById(R.id.tv_study_evolve);
        mTestNum = (TextView) findViewById(R.id.tv_test_num);
        mCourseNum = (TextView) findViewById(R.id.tv_course_buied);

        // Below API 21 the four layouts are told not to fit system windows, so no status-bar inset
        // is added on older devices.
        if (Build.VERSION.SDK_INT < 21) {
            coordinatorLayout.setFitsSystemWindows(false);
            collapsingToolbarLayout.setFitsSystemWindows(false);
            appBarLayout.setFitsSystemWindows(false);
            relativeLayout.setFitsSystemWindows(false);
        }
        tvUsername.setText(username);
        // Runs after imageLoader and options are set up in initImageLoader, which onCreate calls
        // first.
        initPhoto(headImg);
    }

    //发送请求获取网络数据
    private void initData() {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("http://m.studysite.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        IxnerenApi ixnerenApi = mRetrofit.create(IxnerenApi.class);
        // All five requests use one endpoint and differ only in the first argument; each is paired
        // with a callback carrying its own code.
        Call<JsonObject> getTestApply = ixnerenApi.getStudyCenterInfo("test_apply", uid);
        Call<JsonObject> getStudytime = ixnerenApi.getStudyCenterInfo("study_time", uid);
        Call<JsonObject> getStudyProgress = ixnerenApi.getStudyCenterInfo("study_evolve", uid);
        Call<JsonObject> getPracticeNum = ixnerenApi.getStudyCenterInfo("test_questions_number", uid);
        Call<JsonObject> getCourseInfo = ixnerenApi.getStudyCenterInfo("get_user_course", uid);
        testApplyCallback = new StudyCenterCallback(myHandler, TEST_APPLY);
        studyTimeCallback = new StudyCenterCallback(myHandler, STUDY_TIME);
        studyEvolveCallback = new StudyCenterCallback(myHandler, STUDY_EVOLVE);
        practiceNumCallback = new StudyCenterCallback(myHandler, TEST_NUM);
        courseInfoCallback = new StudyCenterCallback(myHandler, COURSE_NUM);
        // enqueue runs the requests asynchronously, so the responses may reach myHandler in any
        // order and each case updates only its own view.
        getTestApply.enqueue(testApplyCallback);
        getStudytime.enqueue(studyTimeCallback);
        getStudyProgress.enqueue(studyEvolveCallback);
        getPracticeNum.enqueue(practiceNumCallback);
        getCourseInfo.enqueue(courseInfoCallback);

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_person_page);
        toolbar.setNavigationIcon(R.drawable.back_ico02);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // 0xffffff has alpha 0, so the expanded title is fully transparent, while 0xffffffff gives
        // an opaque white title once collapsed.
        collapsingToolbarLayout.setExpandedTitleColor(0xffffff);
        collapsingToolbarLayout.setCollapsedTitleTextColor(0xffffffff);
        collapsingToolbarLayout.setTitle(username + "的学习中心");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon only closes this screen, returning to whatever launched it.
                finish();
            }
        });
    }

    /**
     * 用于处理网络获取的数据
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case TEST_APPLY:
                    // The test-apply response fills two views: two values joined by a space, and
                    // the day count placed inside a fixed sentence.
                    mDidMokao.setText(testApplyCallback.getDidGYMokao() + " " + testApplyCallback.getDidGYJiaoshi());
                    mStudydays.setText("已在青禾网学习" + testApplyCallback.getStudyDays() + "天");
                    break;
                case STUDY_TIME:
                    // The other four cases each put the getStudyDays() text of their own callback
                    // straight into a single view.
                    mStudyHours.setText(studyTimeCallback.getStudyDays());
                    break;
                case STUDY_EVOLVE:
                    mStudyEvolve.setText(studyEvolveCallback.getStudyDays());
                    break;
                case TEST_NUM:
                    mTestNum.setText(practiceNumCallback.getStudyDays());
                    break;
                case COURSE_NUM:
                    mCourseNum.setText(courseInfoCallback.getStudyDays());
                    break;
            }

        }
    };

    private void initImageLoader() {
        // Reuses the loader held by the application object instead of building one, so its
        // configuration and caches are shared.
        imageLoader = MyApplication.getInstance().imageLoader;

        // The same placeholder drawable appears while loading, for an empty URI and on failure;
        // RGB_565 uses 2 bytes per pixel with no alpha, and IN_SAMPLE_INT shrinks the decode by a
        // whole-number factor.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_photo) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.user_photo)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.user_photo)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
                .build();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainpage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action; every other item goes to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化头像
     *
     * @param photo 头像地址
     */
    private void initPhoto(String photo) {
        // A null or empty address skips loading, so the avatar keeps the image set in the layout;
        // any exception thrown while starting the load is printed and the view is left as it was.
        if (!TextUtils.isEmpty(photo)) {
            try {
                imageLoader.displayImage(photo, photo_image, options, animateFirstListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fades an image in only the first time its URL is shown anywhere in the process, and does
     * nothing for a null bitmap.
     */
    class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Example: the first load of URL A finds it absent, fades over 500 ms and records
                // A; a later load of A finds it and shows it at once.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }


    }

}
