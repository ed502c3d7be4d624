/*
 * Binds each CourseBuiedUtils entry to a row of activity_course_buied_list: a cover image and text
 * fields. Rows are recycled through a ViewHolder stored in the view tag. Images are loaded by the
 * application-wide ImageLoader with options that show list_image_default while loading, for an
 * empty URI and on failure. They cache in memory and on disk, and decode as RGB_565.
 * AnimateFirstDisplayListener fades an image in only the first time its URL finishes loading in
 * any instance of this adapter, tracked in a static list.
 */
package com.renraro.old;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CourseAllBuiedAdapter extends BaseAdapter {

	private Context context;
	private List<CourseBuiedUtils> list;
	private ViewHolder viewHolder;
	/**
	 * Static and shared by every instance of this class, and it only grows. The synchronized
	 * wrapper serializes contains and add calls from any thread.
	 */
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private com.nostra13.universalimageloader.core.DisplayImageOptions options;
	private ImageLoader imageLoader;
	
	public CourseAllBuiedAdapter(Context context, List<CourseBuiedUtils> list) {
		this.list = list;
		this.context = context;
		// Taken from MyApplication, so all adapters share one loader and its caches.
		imageLoader = MyApplication.getInstance().imageLoader;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.list_image_default)// 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.list_image_default)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.list_image_default)// 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型//
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片缩放方式//
		.resetViewBeforeLoading(true)// 设置图片这在解码之前重置view
		.build();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_course_buied_list, null);
			viewHolder.data01 = (ImageView) convertView.findViewById(R.id.myCoursePhotoImageView);
			viewHolder.data02 = (TextView) convertView.findViewById(R.id.view_name);
			viewHolder.data03 = (TextView) convertView.findViewById(R.id.have_view);
			viewHolder.data04 = (TextView) convertView.findViewById(R.id.have_zhangjie);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String imageURL = list.get(position).getData01();
		// Each bind first tags the view with the row's URL and resets it to photo_bg_circle, so a
		// recycled row never keeps the previous row's image. When the URL is empty, that
		// placeholder stays.
		viewHolder.data01.setTag ( imageURL );
		viewHolder.data01.setImageResource ( R.drawable.photo_bg_circle );
		if (!TextUtils.isEmpty(imageURL)) {
            imageLoader.displayImage(imageURL, viewHolder.data01,
            		options, animateFirstListener);
		}
		viewHolder.data02.setText(list.get(position).getData02());
		// The have_view text is always blanked. getData03 fills the have_zhangjie view instead.
		viewHolder.data03.setText("");
		viewHolder.data04.setText(list.get(position).getData03());
		return convertView;
	}
	
	//图片首次显示时淡入
		class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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

	/**
	 * The fields match the four child views looked up when a row is inflated.
	 */
	static class ViewHolder {
		public ImageView data01;
		public TextView data02;
		public TextView data03;
		public TextView data04;
	}
}
