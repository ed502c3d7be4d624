/*
 * Shows a five-tab course area: a banner gallery on top, a row of five tab headers with highlight
 * images, a sliding cursor image, and a ViewPager holding five child fragments. onCreateView
 * builds all of this once and keeps the root view, so later calls only detach it from its old
 * parent and return it again. Tab clicks and page swipes both decide which single highlight image
 * is visible, and clicks also move the pager, whose listener animates the cursor from the previous
 * page position. When there is no network, a cached advertisement string from preferences is
 * posted to the handler and a toast is shown.
 */
package com.renraro.old;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.example.ixneren.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.renraro.questionbank.view.MyGallery;
import com.renraro.version.adapter.ImageAdapter;
import com.renraro.version.adapter.MyFragmentPagerAdapter;
import com.renraro.version.bean.Advertisement;

import java.util.ArrayList;

public class CourseSchoolFragment extends Fragment {
    private ViewPager mPager;//页卡内容
    private ArrayList<Fragment> fragmentList;// Tab页面列表
    private View view;
    private ImageView image;//动画图片
    /**
     * Exactly one of these five highlight images is visible at a time, matching the selected page
     * index 0 to 4.
     */
    private ImageView image_view1, image_view2, image_view3, image_view4, image_view5;
    private int bmpW;//动画图片宽度
    private int offset;//动画图片偏移量
    /**
     * Holds the last selected page and is the starting point of the next cursor animation, so it
     * must always match the pager.
     */
    private int currIndex = 0;//当前页卡编号
    private MyGallery gallery = null;
    private RelativeLayout view1_layout, view2_layout, view3_layout, view4_layout,view5_layout;
    private CourseSchoolFragment instance;
    private SharedPreferences preferences;
    private ImageAdapter imgAadapter;
    /**
     * Gallery click positions are mapped into this list by modulo, so it may be shorter than the
     * positions the gallery reports.
     */
    private ArrayList<Advertisement.DataBean> imgList = new ArrayList<Advertisement.DataBean>();
    private LinearLayout ll_focus_indicator_container = null; //thumbnail ui container
    private int preSelImgIndex = 0; // index of previous selected thumbnail

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (view == null) {
            view = inflater.inflate(R.layout.version_all_course_viewpager, container, false);
            instance = this;
            preferences = getActivity().getBaseContext().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
            initGallery();
            initTextView();
            // initImage must run before initViewPager, because MyOnPageChangeListener computes its
            // step from offset and bmpW when it is constructed there.
            initImage();
            initViewPager();
            getAdvertisement();
        } else {
            // A view can have only one parent, so the cached view is removed from its previous
            // container before being returned; adding it while still attached would throw.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initGallery() {
        ll_focus_indicator_container = (LinearLayout) view.findViewById(R.id.ll_focus_indicator_container);
        gallery = (MyGallery) view.findViewById(R.id.banner_gallery);
        gallery.setAdapter(imgAadapter);
        gallery.setFocusable(true);
        // 点击事件
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0,
                                    View arg1, int position, long arg3) {
                try {
                    if (imgList != null && imgList.size() != 0) {
                        // Positions past the end of the list wrap around, for example position 7
                        // with 3 banners selects index 1.
                        int po = position % imgList.size();
                        // The banner title is sent as the web page title and the banner URL as the
                        // address to open.
                        String image_url = imgList.get(po).getBannertitle();
                        String url = imgList.get(po).getBannerurl();
                        Intent imageAdapterWebview = new Intent(getActivity(), ImageAdapterWebview.class);
                        imageAdapterWebview.putExtra("title", image_url);
                        imageAdapterWebview.putExtra("url", url);
                        startActivity(imageAdapterWebview);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void getAdvertisement(){
        // Only the offline case does anything here; with a connection this method returns without
        // posting a message.
        boolean netWorkStatus = checkNetWorkStatus(getActivity().getBaseContext());
        if (!netWorkStatus) {
            // The empty default means no cached advertisement, in which case only the toast is
            // shown.
            String advertisement = preferences.getString("advertisement1", "");
            if (!TextUtils.isEmpty(advertisement)) {
                // What 3 is the advertisement case handled by the handler below.
                Message msg = handler.obtainMessage(3, advertisement);
                handler.sendMessage(msg);
            }
            Toast.makeText(getActivity(), "没有连接网络！", Toast.LENGTH_SHORT).show();
        }
    }

    public void initTextView() {
        image_view1 = (ImageView) view.findViewById(R.id.image_tv_guid1);
        image_view2 = (ImageView) view.findViewById(R.id.image_tv_guid2);
        image_view3 = (ImageView) view.findViewById(R.id.image_tv_guid3);
        image_view4 = (ImageView) view.findViewById(R.id.image_tv_guid4);
        image_view5 = (ImageView) view.findViewById(R.id.image_tv_guid5);
        // This starting state matches page 0, the page set on the pager and the initial currIndex.
        image_view1.setVisibility(View.VISIBLE);
        image_view2.setVisibility(View.GONE);
        image_view3.setVisibility(View.GONE);
        image_view4.setVisibility(View.GONE);
        image_view5.setVisibility(View.GONE);
        view1_layout = (RelativeLayout) view.findViewById(R.id.layout_bottom_tv_guid1);
        view2_layout = (RelativeLayout) view.findViewById(R.id.layout_bottom_tv_guid2);
        view3_layout = (RelativeLayout) view.findViewById(R.id.layout_bottom_tv_guid3);
        view4_layout = (RelativeLayout) view.findViewById(R.id.layout_bottom_tv_guid4);
        view5_layout = (RelativeLayout) view.findViewById(R.id.layout_bottom_tv_guid5);

        // Each listener keeps its tab index, which is the same index as the page in fragmentList.
        view1_layout.setOnClickListener(new txListener(0));
        view2_layout.setOnClickListener(new txListener(1));
        view3_layout.setOnClickListener(new txListener(2));
        view4_layout.setOnClickListener(new txListener(3));
        view5_layout.setOnClickListener(new txListener(4));
    }

    /**
     * Places the cursor image at its starting offset inside a fifth of the screen width. For
     * example, a screen 1080 wide and a bitmap 100 wide give (216 - 100) / 2 = 58.
     */
    public void initImage() {
        image = (ImageView) view.findViewById(R.id.cursor);
        // The bitmap is decoded only to read its width, which sets the cursor's horizontal step.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.download).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        offset = (screenW / 5 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        image.setImageMatrix(matrix);// 设置动画初始位置
    }

    public void initViewPager() {
        mPager = (ViewPager) view.findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        AllCourseFragment coursesAlbum = AllCourseFragment.newInstance();
        WriteFragment secondFragment = WriteFragment.newInstance();
        InterviewFragment thirdFragment = InterviewFragment.newInstance();
        CoursesAlbum forthFragment = CoursesAlbum.newInstance();
        AccountingFragment accountingFragment = AccountingFragment.newInstance();
        // The order of these adds fixes the page indices 0 to 4 that the tab listeners and
        // highlight images rely on.
        fragmentList.add(coursesAlbum);
        fragmentList.add(secondFragment);
        fragmentList.add(thirdFragment);
        fragmentList.add(forthFragment);
        fragmentList.add(accountingFragment);
        // 给Viewpager设置适配器
        mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);//设置当前显示标签页为第一页
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());//页面变化时的监听器
    }

    // 选中项  
    private void galleryItemSelected() {
        // Both callbacks have empty bodies, so selection changes in the gallery trigger nothing
        // here.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int selIndex, long arg3) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //检查网络连接状态
    public boolean checkNetWorkStatus(Context context) {
        // True only when there is an active network that reports itself connected; no active
        // network at all gives false.
        boolean result;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnected()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Created without a Looper, so it delivers messages on the thread that constructs this
     * fragment.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3://广告
                    String picresult = (String) msg.obj;
                    try {
                        // The adapter is refreshed only if imgList already has entries; the
                        // message string is not parsed here.
                        if (imgList != null && imgList.size() > 0) {
                            galleryItemSelected();
                            imgAadapter.notifyDataSetChanged();
                        }
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    break;
                // Messages with any other what value are ignored.
                default:
                    break;
            }
        }
    };

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Evaluated once when the listener is built, so offset and bmpW must already be set. This
         * is the distance between two tab positions, for example 58 * 2 + 100 = 216.
         */
        private int one = offset * 2 + bmpW;
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The animation starts from the previous page's position because currIndex is only
            // updated on the next line. For example, going from page 1 to page 3 with one = 216
            // moves the cursor from 216 to 648.
            Animation animation = new TranslateAnimation(currIndex * one, one * arg0, 0, 0);
            // currIndex is updated before the visibility chain below reads it, so the chain shows
            // the newly selected page.
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            image.startAnimation(animation);
            if (currIndex==0){
                image_view1.setVisibility(View.VISIBLE);
                image_view2.setVisibility(View.GONE);
                image_view3.setVisibility(View.GONE);
                image_view4.setVisibility(View.GONE);
                image_view5.setVisibility(View.GONE);
            } else if (currIndex==1){
                image_view1.setVisibility(View.GONE);
                image_view2.setVisibility(View.VISIBLE);
                image_view3.setVisibility(View.GONE);
                image_view4.setVisibility(View.GONE);
                image_view5.setVisibility(View.GONE);
            } else if (currIndex==2){
                image_view1.setVisibility(View.GONE);
                image_view2.setVisibility(View.GONE);
                image_view3.setVisibility(View.VISIBLE);
                image_view4.setVisibility(View.GONE);
                image_view5.setVisibility(View.GONE);
            } else if (currIndex==3){
                image_view1.setVisibility(View.GONE);
                image_view2.setVisibility(View.GONE);
                image_view3.setVisibility(View.GONE);
                image_view4.setVisibility(View.VISIBLE);
                image_view5.setVisibility(View.GONE);
            } else {
                image_view1.setVisibility(View.GONE);
                image_view2.setVisibility(View.GONE);
                image_view3.setVisibility(View.GONE);
                image_view4.setVisibility(View.GONE);
                image_view5.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles a tab header click by showing its highlight image at once, then moving the pager to
     * the same index.
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            if (index==0){
                image_view1.setVisibility(View.VISIBLE);
                image_view2.setVisibility(View.GONE);
                image_view3.setVisibility(View.GONE);
                image_view4.setVisibility(View.GONE);
                image_view5.setVisibility(View.GONE);
            } else if (index==1){
                image_view1.setVisibility(View.GONE);
                image_view2.setVisibility(View.VISIBLE);
                image_view3.setVisibility(View.GONE);
                image_view4.setVisibility(View.GONE);
                image_view5.setVisibility(View.GONE);
            } else if (index==2){
                image_view1.setVisibility(View.GONE);
                image_view2.setVisibility(View.GONE);
                image_view3.setVisibility(View.VISIBLE);
                image_view4.setVisibility(View.GONE);
                image_view5.setVisibility(View.GONE);
            } else if (index==3){
                image_view1.setVisibility(View.GONE);
                image_view2.setVisibility(View.GONE);
                image_view3.setVisibility(View.GONE);
                image_view4.setVisibility(View.VISIBLE);
                image_view5.setVisibility(View.GONE);
            }else {
                image_view1.setVisibility(View.GONE);
                image_view2.setVisibility(View.GONE);
                image_view3.setVisibility(View.GONE);
                image_view4.setVisibility(View.GONE);
                image_view5.setVisibility(View.VISIBLE);
            }
            // ViewPager calls onPageSelected only when the index differs from the current page, so
            // clicking the current tab skips the cursor animation and only the visibility above
            // applies.
            mPager.setCurrentItem(index);
        }
    }
}
