/*
 * Shows a mixed course list in which each row is an AllCourseBean held in the base adapter's
 * alObjects, taking title, price and cover from whichever bean fields are non-null. A row is
 * inflated once and then recycled through a ViewHolder stored as the view's tag. Covers load
 * asynchronously through the application-wide ImageLoader and fade in only on a URI's first
 * successful load. Callers fill the data with setList, which appends, and empty it with clear. A
 * tap on a row picks the detail screen from kctype and stores that type in Constants.KCTYPE before
 * starting the screen.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseInterviewCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.renraro.version.bean.AllCourseBean;
import com.renraro.version.bean.InterviewBean;
import com.renraro.version.ixneren.pay.LibaoIntroduce;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AllCoursePageAdapter extends MyBaseAdapter {
	
	private Context context;
	private List<InterviewBean> list;
	private ViewHolder viewHolder;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	String TAG = "AllCourseAdapter";
	/**
	 * Static and synchronized, so every instance of this adapter shares one record of URIs that
	 * have already faded in; entries are only added, so the record lasts for the life of the
	 * process.
	 */
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	private String  imageURL;
	public AllCoursePageAdapter(Context context) {
		this.context = context;
		imageLoader = MyApplication.getInstance().imageLoader;
		// Loading, an empty URI and a failed load all show list_image_default; images are cached
		// in memory and on disk, decoded as RGB_565 at 2 bytes per pixel instead of 4, and
		// subsampled by an integer factor.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.list_image_default)
				.showImageForEmptyUri(R.drawable.list_image_default)
				.showImageOnFail(R.drawable.list_image_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				
				// 通过resetViewBeforeLoading(true)可以在加载图片之前先重置image的状态
				.resetViewBeforeLoading(true).build();
	}

	/**
	 * Appends to alObjects rather than replacing it, so pages can be added one after another;
	 * passing boo as false adds rows without a refresh, leaving notifyDataSetChanged to be called
	 * later.
	 */
	@Override
	public void setList(List<Object> list,boolean boo) {
		alObjects.addAll(list);
		if(boo){
			this.notifyDataSetChanged();
		}
	}
	public void clear() {
		alObjects.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh view is inflated and has its children looked up; a recycled view brings its
		// ViewHolder back through the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.version_all_course_gotolist, null);
			viewHolder.data01 = (ImageView) convertView
					.findViewById(R.id.image_view_list);
			viewHolder.data02 = (TextView) convertView
					.findViewById(R.id.text_info_01);
			viewHolder.data03 = (TextView) convertView
					.findViewById(R.id.text_info_02);
			viewHolder.data04 = (TextView) convertView
					.findViewById(R.id.text_info_03);

			viewHolder.main_top_bar = (LinearLayout) convertView
					.findViewById(R.id.main_top_bar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each entry must be an AllCourseBean; any other type throws ClassCastException here,
		// outside the try block.
		final AllCourseBean indexEntity = (AllCourseBean) alObjects
				.get(position);

		try {
			String title;
			// Each shown value falls back to a second field when the first is null: the video
			// title, then the album title; TPrice, then Price.
			if(indexEntity.getvideo_title() == null){
				title = indexEntity.getAlbum_title();
			}else{
				title = indexEntity.getvideo_title();
			}
			String price;
			if(indexEntity.getTPrice() ==null){
				price= indexEntity.getPrice();
			}else{
				price= indexEntity.getTPrice();
			}
			// Only the exact string "0.00" counts as free; "12.50" becomes "¥ 12.50", and "0" or
			// "0.0" also get the ¥ prefix.
			if(price.equals("0.00")){
				price="免费";
			}else{
				price="¥ "+price;
			}
			// Cover URL priority is small_img, then imgurl, then picture, and picture is used even
			// when it is null.
			if(indexEntity.getSmall_img()==null){
				if(indexEntity.getImgurl() ==null){
					imageURL= indexEntity.getPicture();
				}else{
					imageURL= indexEntity.getImgurl();
				}
				
			}else{
				imageURL= indexEntity.getSmall_img();
			}
			viewHolder.data02.setText(title);
			viewHolder.data04.setText(price);
			viewHolder.data04.setTextColor(0xFF39C0FF);
			// The placeholder is set before the load starts, so a recycled row does not show the
			// previous row's picture while the new one arrives; an empty or null URL leaves only
			// the placeholder.
			viewHolder.data01.setTag(imageURL);
			viewHolder.data01.setImageResource(R.drawable.list_image_default);
			if (!TextUtils.isEmpty(imageURL)) {
				imageLoader.displayImage(imageURL, viewHolder.data01, options,
						animateFirstListener);
			}

		} catch (Exception e) {
			// Any exception, such as a null price reaching equals, is printed and the row is still
			// returned with whatever fields were set before it.
			e.printStackTrace();
		}

		// imageURL is a field shared by all rows, so the click handler keeps its own copy of the
		// URL bound for this row.
		final String rowImageURL = imageURL;
		// A tap on the top bar opens a screen chosen by kctype: "1" opens the video detail with
		// vid, cover URL and type 1; any other non-null value opens the interview detail with vid;
		// null opens LibaoIntroduce with aid. Both vid and aid hold the bean's id.
		viewHolder.main_top_bar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String aid = indexEntity.getId();
				String vid = indexEntity.getId();
				String kctype =indexEntity.getKctype();
				indexEntity.getImgurl();
				if(kctype!=null){
					if (kctype.equals("1")) {
						// Constants.KCTYPE is written just before each launch so it matches the
						// screen being opened; a null kctype stores "1".
						Constants.KCTYPE = kctype;
						Intent courseInfo = new Intent(context,
								CourseVideoCourseDetailActivity.class);
						// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not
						// an Activity, such as the application context.
						courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						courseInfo.putExtra("vid", vid);
						courseInfo.putExtra("imgurl", rowImageURL);
						courseInfo.putExtra("type", 1);
						context.startActivity(courseInfo);
					} else if (kctype.equals("3")) {
						Constants.KCTYPE = "3";
						Intent courseInfo = new Intent(context,
								CourseInterviewCourseDetailActivity.class);
						courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						courseInfo.putExtra("vid", vid);
						context.startActivity(courseInfo);
					} else {
						Constants.KCTYPE = kctype;
						Intent courseInfo = new Intent(context,
								CourseInterviewCourseDetailActivity.class);
						courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						courseInfo.putExtra("vid", vid);
						context.startActivity(courseInfo);
						Log.e(TAG, "onClick: kctype" + kctype);
					}
				}else{
					Constants.KCTYPE = "1";
					Intent intent = new Intent(context,
							LibaoIntroduce.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("aid", aid);
					context.startActivity(intent);
				}
				
			}
		});
		return convertView;
	}

	/**
	 * Holds a row's child views so findViewById runs only once per inflated row; data03 is looked
	 * up but never written in this adapter.
	 */
	static class ViewHolder {
		public ImageView data01;
		public TextView data02;
		public TextView data03;
		public TextView data04;
		public LinearLayout main_top_bar;
	}

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Runs after each load; a null bitmap is skipped, and the 500 ms fade plays only for a
			// URI not yet in displayedImages, so a row scrolled back into view shows its image
			// without animating again.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
