/*
 * Binds InterviewBean course entries to rows that show a cover image, a section count with a
 * duration, a title and a price. Tapping a row opens a course detail screen. Items live in
 * alObjects, which is inherited from MyBaseAdapter: setList appends to it, clear empties it, and
 * getView casts each item back to InterviewBean, so only that type may be added. Cover images load
 * asynchronously through the application-wide ImageLoader with the options built in the
 * constructor. AnimateFirstDisplayListener fades an image in only the first time its URL finishes
 * loading.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dxkt.modules.coursecenter.ui.CourseInterviewCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.renraro.version.bean.InterviewBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LibaoDetailPageAdapter extends MyBaseAdapter{
	private Context context;
	private ViewHolder viewHolder;
	private List<InterviewBean> list;
	private ImageLoader imageLoader;
	/**
	 * One listener instance is shared by every row's image load, and all of them consult the same
	 * static displayedImages list.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	/**
	 * The list is shared by all instances of this class and synchronized so that lookups and
	 * appends from loader callbacks can't interleave badly; nothing here removes entries, so it
	 * only grows.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	/**
	 * One placeholder drawable covers loading, empty URIs and failures. RGB_565 stores two bytes
	 * per pixel instead of the four of ARGB_8888, and resetViewBeforeLoading clears the view
	 * before each new load.
	 */
	public LibaoDetailPageAdapter(Context context) {
		this.context = context;
		imageLoader = MyApplication.getInstance().imageLoader;
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		 options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.list_image_default) 
		.showImageForEmptyUri( R.drawable.list_image_default) 
		.showImageOnFail( R.drawable.list_image_default) 	
		.cacheInMemory(true) 
		.cacheOnDisk(true) 
		.considerExifParams(true) 
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.resetViewBeforeLoading(true)
		.build();	
	}



	@Override
	public void setList(List<Object> list, boolean boo) {
		alObjects.addAll(list);
		if (boo) {
			notifyDataSetChanged();
		}
	}

	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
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
		// The position doubles as the id, so an item's id shifts whenever items are cleared or
		// appended in front of it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each row is inflated once and then recycled; the ViewHolder stored in the tag avoids
		// repeating the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.version_libao_gotolist, null);
			viewHolder.data01 = (ImageView) convertView.findViewById(R.id.image_view_list);// 图片
			viewHolder.data02 = (TextView) convertView.findViewById(R.id.text_info_01);// 节数
			viewHolder.data03 = (TextView) convertView.findViewById(R.id.text_info_02);// 课程名称
			viewHolder.data04 = (TextView) convertView.findViewById(R.id.text_info_03);// 价格
			viewHolder.main_top_bar = (LinearLayout) convertView.findViewById(R.id.main_top_bar);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// This throws ClassCastException if setList was given anything other than an
		// InterviewBean.
		final InterviewBean indexEntity = (InterviewBean) alObjects.get(position);
		try {
			String imageURL = indexEntity.getImgurl();
			viewHolder.data01.setTag(imageURL);
			// Resetting to the placeholder first keeps a recycled row from showing the previous
			// row's cover. With an empty URL no load starts, so the placeholder stays.
			viewHolder.data01.setImageResource(R.drawable.list_image_default);
			if (!TextUtils.isEmpty(imageURL)) {
				imageLoader.displayImage(imageURL, viewHolder.data01, options, animateFirstListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, 12 sections and a duration of 45 render as "12 节/ 45".
		viewHolder.data02.setText(indexEntity.getJieNum() + " 节/ " + indexEntity.getDuration());
		viewHolder.data03.setText(indexEntity.getVideo_title());
		viewHolder.data04.setText("￥ " + indexEntity.getT_price());
		viewHolder.main_top_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String vid = indexEntity.getId();
				// A kctype of "1" opens the video course detail with type 1; any other value opens
				// the interview course detail. Both carry the item id under "vid".
				if(indexEntity.getKctype().equals("1")){
					Intent courseInfo = new Intent(context, CourseVideoCourseDetailActivity.class);
					courseInfo.putExtra("vid", vid);
					courseInfo.putExtra("type", 1);
					context.startActivity(courseInfo);
				}else{
					Intent courseInfo = new Intent(context, CourseInterviewCourseDetailActivity.class);
					courseInfo.putExtra("vid", vid);
					context.startActivity(courseInfo);
				}
			}
		});
		return convertView;
	}

	class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The fade runs only on a URL's first successful load in this process, so cached
				// reloads shown when rows scroll back appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	static class ViewHolder {
		public ImageView data01;
		public TextView data02,data03,data04;
		public LinearLayout main_top_bar;
	}
}
