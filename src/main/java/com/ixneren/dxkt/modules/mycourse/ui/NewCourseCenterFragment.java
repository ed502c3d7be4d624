/*
 * Shows the course-center home page: a list with a recommendation header and a "more" footer,
 * filled from four course requests that run in parallel. Each request's callback gets the shared
 * lists and myHandler, and posts result codes back to it. On the main thread the handler sorts the
 * shared item list and binds or refreshes the adapter, fills the header, or shows the no-data
 * view. Taps on the header, footer and recommendations start course-center or course-detail
 * activities. Before starting a detail screen, the chosen course type is written to
 * Constants.KCTYPE.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.component.IxnerenApi;
import com.ixneren.dxkt.component.callback.HotSellCallback;
import com.ixneren.dxkt.component.callback.MultipleCallback;
import com.ixneren.dxkt.component.callback.PeroidCallback;
import com.ixneren.dxkt.component.callback.RecommandCallback;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseCenterMainAdapter;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseInterviewCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.renraro.version.bean.CourseCenterHomeItem;
import com.renraro.version.bean.CoursePackage;
import com.renraro.version.bean.MultipleBean;
import com.renraro.version.bean.PeroidBean;
import com.renraro.version.bean.RecommandCourseBean;
import com.renraro.version.ixneren.pay.LibaoIntroduce;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 课程中心的新Fragment
 */
public class NewCourseCenterFragment extends Fragment {

    /**
     * Item type values; sortHomeItemList orders items by ascending getType(), so items typed 0
     * come before 1, and 1 before 2.
     */
    public static final int TYPE_PEROID = 0; //套餐属性值

    public final static int TYPE_HOTSELL = 1; //热销属性值

    public static final int TYPE_MULTIPLE = 2; //组合套餐属性值

    /**
     * Message codes read by myHandler; the callbacks passed into getDataFromNet post them when
     * their requests finish.
     */
    public static final int PEROID_CALLBACK_OK = 0; //套餐请求回调成功

    public static final int HEADER_CALLBACK_OK = 1; //头部请求回调成功

    public static final int CALLBACK_FAIL = 6;

    /**
     * The application context, not an Activity context; that is why every startActivity call below
     * adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static final Context mContext = MyApplication.getContext(); //上下文对象

    /**
     * Lazily created shared instance; deleteInstance sets it back to null, so the next
     * getSingleTon call builds a new fragment.
     */
    private static NewCourseCenterFragment singleTon;
    private View headerView, footerView;
    private String Tag = "NewCourseCenterFragment";
    private View contentView;
    private ListView mListView;
    private int wifi_type;
    private CourseCenterMainAdapter mAdapter;
    /**
     * Written by the hot-sell, period and multiple callbacks, and also the list shown by mAdapter;
     * getDataFromNet empties it before each new round of requests.
     */
    private ArrayList<CourseCenterHomeItem> mHomeItemList = new ArrayList<>();
    private ArrayList<PeroidBean> peroidBeanList = new ArrayList<>();
    private ArrayList<MultipleBean> multipleBeanList = new ArrayList<>();
    private ArrayList<MultipleBean.Course> hotSellBeanList = new ArrayList<>();
    private CoursePackage mCoursePackage = new CoursePackage();
    private ArrayList<RecommandCourseBean> mRecommandList = new ArrayList<>();
    private LinearLayout ll_progress, ll_nodata;
    private TextView tvReload;
    private Toolbar mToolbar;
    private Retrofit mRetrofit;
    /**
     * Kept after the requests start, so that refreshHeaderView can read back the package and
     * recommendation list this callback parsed.
     */
    private RecommandCallback mRecommandCallback;


    /**
     * Double-checked creation: the unlocked null test skips the lock once an instance exists, and
     * the second test inside the lock stops two threads from each building one.
     */
    public static NewCourseCenterFragment getSingleTon() {
        if (singleTon == null) {
            synchronized (NewCourseCenterFragment.class) {
                if (singleTon == null) {
                    singleTon = new NewCourseCenterFragment();
                }
            }
        }
        return singleTon;
    }

    /**
     * 删除Fragment对象
     */
    public static void deleteInstance() {
        if (singleTon != null) {
            singleTon = null;
        }
    }


    /**
     * Created on the main thread, so messages from the network callbacks are handled there, where
     * touching views and the adapter is allowed.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PEROID_CALLBACK_OK:
                    // The three list requests finish in no fixed order, so the whole list is
                    // re-sorted on every arrival to keep a stable order by type.
                    sortHomeItemList(mHomeItemList);
                    // The adapter is built once, on the first list result, over the same
                    // mHomeItemList object; later results only notify it, because it already holds
                    // that list.
                    if (mAdapter == null) {
                        mAdapter = new CourseCenterMainAdapter(mContext, mHomeItemList);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case HEADER_CALLBACK_OK:
                    // The header result is the one that hides the progress and no-data views and
                    // reveals the list.
                    refreshHeaderView(mRecommandList);
                    ll_nodata.setVisibility(View.GONE);
                    ll_progress.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    break;
                case CALLBACK_FAIL:
                    // On failure the no-data view is shown; its reload text runs initData again.
                    ll_nodata.setVisibility(View.VISIBLE);
                    ll_progress.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    public Handler getHandler() {
        return myHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifi_type = Constants.getNetworkType(getActivity());
        JAnalyticsInterface.onPageStart(getContext(), "主页");//主页统计
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(Tag, "onCreateView.........");
        contentView = inflater.inflate(R.layout.fragment_coursecenter_new, container, false);
        //初始化View
        initView();
        //初始化数据
        initData();
        return contentView;
    }

    private void initView() {
        mToolbar = (Toolbar) contentView.findViewById(R.id.toolbar_coursepage_new);
        mToolbar.inflateMenu(R.menu.mainpage);
        ll_nodata = (LinearLayout) contentView.findViewById(R.id.ll_course_nodata);
        ll_progress = (LinearLayout) contentView.findViewById(R.id.ll_course_progress);
        mListView = (ListView) contentView.findViewById(R.id.lv_course_center);
        headerView = View.inflate(mContext, R.layout.header_coursecenter, null);
        tvReload = (TextView) contentView.findViewById(R.id.tv_coursecenter_reload);
        // The header is added as a non-selectable item, so only the views inside it react to taps.
        // It is added here, before the adapter is set in myHandler, because older ListView
        // versions reject headers added after setAdapter.
        mListView.addHeaderView(headerView, null, false);
        footerView = View.inflate(mContext, R.layout.footerview_coursecenter, null);
        mListView.addFooterView(footerView);
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            JAnalyticsInterface.onPageStart(getContext(), "课程中心");//课程中心统计
        } else {
            JAnalyticsInterface.onPageEnd(getContext(), "课程中心");
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Starts the fetch and attaches the reload and footer listeners. When the reload button calls
     * this again, the listeners are replaced, not stacked.
     */
    private void initData() {
        getDataFromNet();
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the no-data view for the progress view before the new requests start;
                // myHandler swaps them back when a result arrives.
                ll_nodata.setVisibility(View.GONE);
                ll_progress.setVisibility(View.VISIBLE);
                initData();
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer opens the course center with a kctype extra of "2", unlike the header
                // buttons, which send a numeric "code" extra.
                startOrigineCourseCenterActivity("2");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(getContext(), "主页");//主页统计
    }

    /**
     * 从网络获取所有的课程数据
     */
    public void getDataFromNet() {
        // Clearing first stops a reload from appending a second copy of every item to the list the
        // adapter shows.
        if (!mHomeItemList.isEmpty()) {
            mHomeItemList.clear();
        }
        // A new Retrofit client is built on each call; the four requests below are queued together
        // and run in parallel.
        mRetrofit = new Retrofit.Builder()
                .baseUrl("http://m.coursesite.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        IxnerenApi ixnerenApi = mRetrofit.create(IxnerenApi.class);

        Call<JsonObject> getRecommandCourses = ixnerenApi.getRecommandCourses();

        Call<JsonObject> getPeroidCourses = ixnerenApi.getPeroidCourses();

        Call<JsonObject> getHotSellCourses = ixnerenApi.getHotSellCourses();

        Call<JsonObject> getMultipleCourses = ixnerenApi.getMultipyCourse();

        // The callback receives the current package object and list; refreshHeaderView reads them
        // back from the callback rather than trusting the fields.
        mRecommandCallback = new RecommandCallback(mCoursePackage, mRecommandList, myHandler);


        getRecommandCourses.enqueue(mRecommandCallback); //获取头部套餐和推荐课程

        getHotSellCourses.enqueue(new HotSellCallback(hotSellBeanList, mHomeItemList, myHandler)); //热销

        getPeroidCourses.enqueue(new PeroidCallback(peroidBeanList, mHomeItemList, myHandler)); //套餐

        getMultipleCourses.enqueue(new MultipleCallback(multipleBeanList, mHomeItemList, myHandler)); //组合套餐
    }

    /**
     * 刷新HeaderView中的显示
     */
    public void refreshHeaderView(ArrayList<RecommandCourseBean> mlist) {
        // Refreshes the fields that HeaderClickListener, startCourseDetailActivity and
        // startPackageUrl later read; the mlist argument is not used here.
        mCoursePackage = mRecommandCallback.getmCoursePackage();
        mRecommandList = mRecommandCallback.getmList();

        HeaderClickListener myClickListener = new HeaderClickListener();
        TextView tv_interview = (TextView) headerView.findViewById(R.id.tv_coursecenter_interview);
        TextView tv_papertext = (TextView) headerView.findViewById(R.id.tv_coursecenter_papertest);
        TextView tv_libao = (TextView) headerView.findViewById(R.id.tv_coursecenter_libao);
        TextView tv_product = (TextView) headerView.findViewById(R.id.tv_coursecenter_products);
        LinearLayout ll_package = (LinearLayout) headerView.findViewById(R.id.ll_coursecenter_package);
        LinearLayout ll_course1 = (LinearLayout) headerView.findViewById(R.id.ll_coursecenter_course1);
        LinearLayout ll_course2 = (LinearLayout) headerView.findViewById(R.id.ll_coursecenter_course2);
        tv_interview.setOnClickListener(myClickListener);
        tv_libao.setOnClickListener(myClickListener);
        tv_product.setOnClickListener(myClickListener);
        tv_papertext.setOnClickListener(myClickListener);
        ll_package.setOnClickListener(myClickListener);
        ll_course1.setOnClickListener(myClickListener);
        ll_course2.setOnClickListener(myClickListener);

        TextView tv_package = (TextView) headerView.findViewById(R.id.tv_coursecenter_package);
        TextView tv_title1 = (TextView) headerView.findViewById(R.id.tv_headeright_title1);
        TextView tv_title2 = (TextView) headerView.findViewById(R.id.tv_headeright_title2);
        TextView tv_desc1 = (TextView) headerView.findViewById(R.id.tv_headeright_desc1);
        TextView tv_desc2 = (TextView) headerView.findViewById(R.id.tv_headeright_desc2);

        ImageView iv_package = (ImageView) headerView.findViewById(R.id.iv_coursecenter_package);
        ImageView iv_course1 = (ImageView) headerView.findViewById(R.id.iv_coursecenter_course1);
        ImageView iv_course2 = (ImageView) headerView.findViewById(R.id.iv_coursecenter_course2);
        // The default image stays in place while loading and on a failed load, so the header never
        // shows an empty image slot.
        Picasso.with(mContext).load(mCoursePackage.getMiddle_img())
                .placeholder(R.drawable.list_image_default)
                .error(R.drawable.list_image_default)
                .into(iv_package);
        // Expects at least two recommended courses: indexes 0 and 1 feed the two course slots, and
        // a shorter list throws IndexOutOfBoundsException.
        Picasso.with(mContext).load(mRecommandList.get(0).getMiddleImg())
                .placeholder(R.drawable.list_image_default)
                .error(R.drawable.list_image_default)
                .into(iv_course1);
        Picasso.with(mContext).load(mRecommandList.get(1).getMiddleImg())
                .placeholder(R.drawable.list_image_default)
                .error(R.drawable.list_image_default)
                .into(iv_course2);

        // The album title is used when present; if it is null, the video title is used instead.
        tv_package.setText(mCoursePackage.getAlbum_title() == null ? mCoursePackage.getVideo_title() : mCoursePackage.getAlbum_title());
        tv_title1.setText(mRecommandList.get(0).getvideo_title());
        tv_title2.setText(mRecommandList.get(1).getvideo_title());
        tv_desc1.setText(mRecommandList.get(0).getDesc());
        tv_desc2.setText(mRecommandList.get(1).getDesc());

    }

    /**
     * HeaderView中的事件监听
     */
    class HeaderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The four category buttons pass fixed codes as the "code" extra: written test 1000,
            // interview 2000, gift pack 3000, product 4000.
            switch (view.getId()) {
                case R.id.tv_coursecenter_interview://面试
                    startCourseCenterActivity(2000);
                    break;
                case R.id.tv_coursecenter_products://产品
                    startCourseCenterActivity(4000);
                    break;
                case R.id.tv_coursecenter_libao://礼包
                    startCourseCenterActivity(3000);
                    break;
                case R.id.tv_coursecenter_papertest://笔试
                    startCourseCenterActivity(1000);
                    break;
                case R.id.ll_coursecenter_package://打开套餐
                    // A package whose kctype is 10000 opens the gift-pack introduction with its id
                    // as "aid"; any other kctype goes through startPackageUrl.
                    if (mCoursePackage.getKctype() != 10000) {
                        startPackageUrl();
                    } else {
                        Intent intent = new Intent(mContext, LibaoIntroduce.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("aid", mCoursePackage.getId());
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.ll_coursecenter_course1://连接至课程详情
                    startCourseDetailActivity(0);
                    break;
                case R.id.ll_coursecenter_course2:
                    startCourseDetailActivity(1);
                    break;
            }
        }
    }

    /**
     * 传递参数启动课程中心活动
     */
    public void startCourseCenterActivity(int i) {
        // Carries the numeric category code from HeaderClickListener in the "code" extra.
        Intent intent = new Intent(mContext, CourseCenterNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("code", i);
        mContext.startActivity(intent);
    }

    /**
     * Same target as startCourseCenterActivity, but the category is sent as a String under
     * "kctype".
     */
    public void startOrigineCourseCenterActivity(String kctype) {
        Intent intent = new Intent(mContext, CourseCenterNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("kctype", kctype);
        mContext.startActivity(intent);
    }

    /**
     * 访问至各种种类的推荐课程Url
     */
    public void startCourseDetailActivity(int i) {
        // Index i is 0 or 1, matching the two header slots filled in refreshHeaderView.
        String kctype = mRecommandList.get(i).getKctype();
        // With a null kctype no screen opens and only the log line below runs.
        if (kctype != null) {
            if (kctype.equals("1")) {
                // Type "1" opens the video detail screen with an extra type of 1. Type "3" and
                // every other value open the interview detail screen. In each case the type is
                // stored in the shared Constants.KCTYPE first.
                Constants.KCTYPE = kctype;
                Intent courseInfo = new Intent(mContext, CourseVideoCourseDetailActivity.class);
                courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                courseInfo.putExtra("vid", mRecommandList.get(i).getId());
                courseInfo.putExtra("type", 1);
                mContext.startActivity(courseInfo);
            } else if (kctype.equals("3")) {
                Constants.KCTYPE = "3";
                Intent courseInfo = new Intent(mContext, CourseInterviewCourseDetailActivity.class);
                courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                courseInfo.putExtra("vid", mRecommandList.get(i).getId());
                mContext.startActivity(courseInfo);
            } else {
                Constants.KCTYPE = kctype;
                Intent courseInfo = new Intent(mContext, CourseInterviewCourseDetailActivity.class);
                courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                courseInfo.putExtra("vid", mRecommandList.get(i).getId());
                mContext.startActivity(courseInfo);
            }
        }
        Log.e("alex", "startCourseDetailActivity: kctype" + kctype);

    }

    /**
     * 访问至套餐url
     */
    public void startPackageUrl() {
        // The int kctype becomes a String so it can be matched like a recommendation's type, e.g.
        // 3 becomes "3" and opens the interview detail screen. Unlike startCourseDetailActivity,
        // the video branch here sends no "type" extra.
        String kctype = mCoursePackage.getKctype() + "";
        if (kctype != null) {
            if (kctype.equals("1")) {
                Constants.KCTYPE = kctype;
                Intent courseInfo = new Intent(mContext, CourseVideoCourseDetailActivity.class);
                courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                courseInfo.putExtra("vid", mCoursePackage.getId());
                mContext.startActivity(courseInfo);
            } else if (kctype.equals("3")) {
                Constants.KCTYPE = "3";
                Intent courseInfo = new Intent(mContext, CourseInterviewCourseDetailActivity.class);
                courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                courseInfo.putExtra("vid", mCoursePackage.getId());
                mContext.startActivity(courseInfo);
            } else {
                Constants.KCTYPE = kctype;
                Intent courseInfo = new Intent(mContext, CourseInterviewCourseDetailActivity.class);
                courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                courseInfo.putExtra("vid", mCoursePackage.getId());
                mContext.startActivity(courseInfo);
            }
        }
        Log.e("alex", "startCourseDetailActivity: kctype" + kctype);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 根据状态属性值排序ListView项
     */
    public void sortHomeItemList(ArrayList<CourseCenterHomeItem> mHomeItemList) {
        // Sorts in place by ascending getType(); Collections.sort is stable, so items with equal
        // types keep their arrival order. Types 2, 0, 1 end up as 0, 1, 2.
        Collections.sort(mHomeItemList, new Comparator<CourseCenterHomeItem>() {
            @Override
            public int compare(CourseCenterHomeItem t1, CourseCenterHomeItem t2) {
                int i1 = t1.getType();
                int i2 = t2.getType();
                return i1 - i2;
            }
        });
    }

}
