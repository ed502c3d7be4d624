/*
 * Hosts a five-tab course screen: a row of five clickable title layouts, each with an indicator
 * image, a ViewPager holding five child fragments, and a cursor image that slides under the
 * selected title. onCreateView inflates the layout and then binds the titles, measures the cursor
 * and builds the pager, in that order, since later steps read fields that earlier steps set.
 * Tapping a title shows its indicator and moves the pager, and a page change animates the cursor
 * and shows that page's indicator again, so both paths keep the same visible state. Page-start and
 * page-end events go to JAnalytics on show, hide and resume. One shared instance is handed out
 * through getSingleTon.
 */
package com.renraro.old;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.example.ixneren.R;
import com.renraro.version.adapter.ImageAdapter;
import com.renraro.version.adapter.MyFragmentPagerAdapter;
import com.renraro.version.bean.Advertisement;

import java.util.ArrayList;

/**
 * 课程中心主界面
 * fragment为单例模式
 *
 */
public class CourseCenterFragment extends Fragment {

	/**
	 * Reports a page start to JAnalytics when the fragment becomes visible and a page end when it
	 * is hidden, under the same page name that onResume uses.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			JAnalyticsInterface.onPageStart(getContext(), "课程中心");
		} else {
			JAnalyticsInterface.onPageEnd(getContext(),"课程中心");
		}
		super.onHiddenChanged(hidden);
	}
	/**
	 * Root view inflated in onCreateView, and every findViewById call in the init methods reads
	 * from it, so those methods must run after inflation.
	 */
	private View contentView;
	private LinearLayout ll_focus_indicator_container = null;
	private ArrayList<Advertisement> imgList = new ArrayList<Advertisement>();
	
	private ImageAdapter imgAadapter;
	private int preSelImgIndex = 0;
	private String Tag = "CenterFragment";
	
	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops a second thread that waited on the lock from creating another instance.
	 */
	public static CourseCenterFragment getSingleTon() {
		if(singleTon == null) { 
		  synchronized(CourseCenterFragment.class) { 
		    if(singleTon == null){ 
		    	singleTon = new CourseCenterFragment(); 
		    } 
		   } 
		}  
		return singleTon; 
	}
	private static CourseCenterFragment singleTon =null;
	/**
	 * Public so the system can re-create the fragment; callers go through getSingleTon().
	 */
	public CourseCenterFragment(){}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d(Tag, "onCreateView.........");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		contentView = inflater.inflate(R.layout.fragment_course_center_new, container,
				false);

		// Order matters: initTextView binds the indicator images the page listener writes to, and
		// initImage sets offset and bmpW before initViewPager creates the listener whose step size
		// is computed from them at construction.
		initTextView();
		initImage();
		initViewPager();
		return contentView;
	}
	

	
	@Override
	public void onResume() {
		JAnalyticsInterface.onPageStart(getContext(), "课程中心");
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 点击标题
	 */
	private RelativeLayout view1_layout;
	private RelativeLayout view2_layout;
	private RelativeLayout view3_layout;
	private RelativeLayout view4_layout;
	private RelativeLayout view5_layout;
	private ImageView image_view1;
	private ImageView image_view2;
	private ImageView image_view3;
	private ImageView image_view4;
	private ImageView image_view5;
	/**
	 * Binds the five indicators and shows only the first, matching the pager's initial page 0,
	 * then gives each title layout a listener carrying its tab index 0 to 4.
	 */
	public void initTextView() {
		
		image_view1=(ImageView) contentView.findViewById(R.id.image_tv_guid1);
		image_view2=(ImageView) contentView.findViewById(R.id.image_tv_guid2);
		image_view3=(ImageView) contentView.findViewById(R.id.image_tv_guid3);
		image_view4=(ImageView) contentView.findViewById(R.id.image_tv_guid4);
		image_view5=(ImageView) contentView.findViewById(R.id.image_tv_guid5);
		
		image_view1.setVisibility(View.VISIBLE);
		image_view2.setVisibility(View.GONE);
		image_view3.setVisibility(View.GONE);
		image_view4.setVisibility(View.GONE);
		image_view5.setVisibility(View.GONE);
		
		view1_layout = (RelativeLayout) contentView.findViewById(R.id.layout_bottom_tv_guid1);
		view2_layout = (RelativeLayout) contentView.findViewById(R.id.layout_bottom_tv_guid2);
		view3_layout = (RelativeLayout) contentView.findViewById(R.id.layout_bottom_tv_guid3);
		view4_layout = (RelativeLayout) contentView.findViewById(R.id.layout_bottom_tv_guid4);
		view5_layout = (RelativeLayout) contentView.findViewById(R.id.layout_bottom_tv_guid5);
		
		view1_layout.setOnClickListener(new txListener(0));
		view2_layout.setOnClickListener(new txListener(1));
		view3_layout.setOnClickListener(new txListener(2));
		view4_layout.setOnClickListener(new txListener(3));
		view5_layout.setOnClickListener(new txListener(4));
	}
	/**
	 * Click handler for one title; the index given at construction selects which single indicator
	 * stays visible, and any index other than 0 to 3 falls through to the fifth.
	 */
	public class txListener implements View.OnClickListener{

		private int index = 0;
		
        public txListener(int i) {
            index = i;
        }

        public void onClick(View v) {
        	if(index==0){
        		image_view1.setVisibility(View.VISIBLE);
        		image_view2.setVisibility(View.GONE);
        		image_view3.setVisibility(View.GONE);
        		image_view4.setVisibility(View.GONE);
        		image_view5.setVisibility(View.GONE);
        	}else if(index==1){
        		image_view1.setVisibility(View.GONE);
        		image_view2.setVisibility(View.VISIBLE);
        		image_view3.setVisibility(View.GONE);
        		image_view4.setVisibility(View.GONE);
        		image_view5.setVisibility(View.GONE);
        	}else if(index==2){
        		image_view1.setVisibility(View.GONE);
        		image_view2.setVisibility(View.GONE);
        		image_view3.setVisibility(View.VISIBLE);
        		image_view4.setVisibility(View.GONE);
        		image_view5.setVisibility(View.GONE);
        	}else if(index==3){
        		image_view1.setVisibility(View.GONE);
        		image_view2.setVisibility(View.GONE);
        		image_view3.setVisibility(View.GONE);
        		image_view4.setVisibility(View.VISIBLE);
        		image_view5.setVisibility(View.GONE);
        	}else{
        		image_view1.setVisibility(View.GONE);
        		image_view2.setVisibility(View.GONE);
        		image_view3.setVisibility(View.GONE);
        		image_view4.setVisibility(View.GONE);
        		image_view5.setVisibility(View.VISIBLE);
        	}
            
            // When the page actually changes, ViewPager also calls onPageSelected, which animates
            // the cursor and repeats this indicator update; tapping the current tab changes no
            // page, so only the update above runs.
            mPager.setCurrentItem(index);
            
        }
    }
	
	private ViewPager mPager;
	private ArrayList<Fragment> fragmentList;
	private ImageView image;
	private int  bmpW;//横线图片宽度  
	private int offset;//图片移动的偏移量  
	/**
	 * Starts at 0 by default, matching the pager's first page, and is the start point of the next
	 * cursor animation.
	 */
	private int currIndex ;//当前页卡编号
	/**
	 * Centres the cursor bitmap inside a fifth of the screen width. For example, screenW 1080
	 * and bmpW 100 give offset (216 - 100) / 2 = 58 px. If bmpW is wider than screenW/5, offset is
	 * negative.
	 */
	public void initImage(){
		image = (ImageView) contentView.findViewById(R.id.cursor);  
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.download)  //返回指定资源ID关联的位图  
	            .getWidth();	//返回Bitmap的边界宽度 ，单位是像素。  
		DisplayMetrics dm = new DisplayMetrics();  //DisplayMetrics是一个结构体，包含了关于显示的一切信息
	    getActivity().getWindowManager().getDefaultDisplay() //获取界面显示  
	            .getMetrics(dm);  
	        int screenW = dm.widthPixels; //界面宽度  
	        offset = (screenW/5 - bmpW) / 2;
	             
	        Matrix  matrix  = new Matrix();  
	        matrix.postTranslate(offset,0); // 设置下划线初始位置    
	        image.setImageMatrix(matrix);
	}
	
	/**
	 * 初始化viewpage滑动事件
	 */
	public void initViewPager(){
		mPager=(ViewPager) contentView.findViewById(R.id.viewpager);
		
		fragmentList = new ArrayList<Fragment>();
		AllCourseFragment  coursesAlbum = AllCourseFragment.newInstance();
		WriteFragment secondFragment = WriteFragment.newInstance();  
        InterviewFragment thirdFragment = InterviewFragment.newInstance();
        CoursesAlbum forthFragment = CoursesAlbum.newInstance();
        AccountingFragment accountingFragment=AccountingFragment.newInstance();
        fragmentList.add(coursesAlbum);
        fragmentList.add(secondFragment);  
        fragmentList.add(thirdFragment); 
        fragmentList.add(forthFragment);
        fragmentList.add(accountingFragment );
		
		mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
		mPager.setCurrentItem(0);
		// Created here, after initImage, so the listener's step size uses the measured offset and
		// bitmap width.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
	}
	/**
	 * Moves the cursor and switches the indicators whenever the pager settles on a new page.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		 
		/**
		 * Distance the cursor moves per page: one gap on each side plus the bitmap. With the
		 * numbers above, 58 * 2 + 100 = 216 px. It is fixed when this listener is created.
		 */
		private int one = offset * 2 + bmpW;//页卡1 -> 页卡2 偏移量  
	    
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
		}

		public void onPageScrollStateChanged(int state) {
			
		}

		/**
		 * The animation runs from the old tab's slot to the new one, e.g. currIndex 1 to position
		 * 3 with a step of 216 goes from 216 to 648 px. currIndex is updated only after the
		 * animation is built because its start uses the old value, and fill-after keeps the cursor
		 * at the end so the next animation starts where this one stopped.
		 */
		public void onPageSelected(int position) {
			Animation animation = new TranslateAnimation(currIndex*one,one*position,0,0);
			currIndex = position;
            animation.setFillAfter(true);//True:图片停在动画结束位置  
            animation.setDuration(200); //动画持续时间
            image.startAnimation(animation);
            
            // Same indicator rule as the title click handler: positions 0 to 3 pick their own
            // indicator and any other position shows the fifth.
            if(currIndex == 0){
            	image_view1.setVisibility(View.VISIBLE);
        		image_view2.setVisibility(View.GONE);
        		image_view3.setVisibility(View.GONE);
        		image_view4.setVisibility(View.GONE);
        		image_view5.setVisibility(View.GONE);
            }else if(currIndex == 1){
            	image_view1.setVisibility(View.GONE);
        		image_view2.setVisibility(View.VISIBLE);
        		image_view3.setVisibility(View.GONE);
        		image_view4.setVisibility(View.GONE);
        		image_view5.setVisibility(View.GONE);
            }else if(currIndex == 2){
            	image_view1.setVisibility(View.GONE);
        		image_view2.setVisibility(View.GONE);
        		image_view3.setVisibility(View.VISIBLE);
        		image_view4.setVisibility(View.GONE);
        		image_view5.setVisibility(View.GONE);
            }else if(currIndex == 3){
            	image_view1.setVisibility(View.GONE);
        		image_view2.setVisibility(View.GONE);
        		image_view3.setVisibility(View.GONE);
        		image_view4.setVisibility(View.VISIBLE);
        		image_view5.setVisibility(View.GONE);
            }else{
            	image_view1.setVisibility(View.GONE);
        		image_view2.setVisibility(View.GONE);
        		image_view3.setVisibility(View.GONE);
        		image_view4.setVisibility(View.GONE);
        		image_view5.setVisibility(View.VISIBLE);
            }
		}
		
	}
}
