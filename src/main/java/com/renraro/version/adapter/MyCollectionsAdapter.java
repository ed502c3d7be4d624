/*
 * Binds collected entries to rows that show a thumbnail, a title, a count and an expiry line, and
 * sends a tap to the matching detail screen. The entries are CollectionsBean items held in the
 * inherited alObjects. getView pulls out the nested Infos object, formats the expiry timestamp
 * against the current time, starts an asynchronous image load and installs a click handler. Any
 * exception during that binding is caught and logged, and the row is returned as far as it got.
 * Taps with a kctype go to the video or interview course detail using the entry's kid, while a
 * null kctype opens LibaoIntroduce with the info id.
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
import com.renraro.version.bean.CollectionsBean;
import com.renraro.version.bean.InterviewBean;
import com.renraro.version.ixneren.pay.LibaoIntroduce;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 收藏的课程适配器
 */
public class MyCollectionsAdapter extends MyBaseAdapter{
	String TAG = "AllCourseAdapter";
	private Context context;
	private ViewHolder viewHolder;
	private ImageLoader imageLoader;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	private List<InterviewBean> list;
	/**
	 * Holds the URL of the row bound most recently, since every getView call overwrites it.
	 */
	private String imageURL;

	/**
	 * Static, so the fade-in history is shared by all instances of this adapter class and kept for
	 * the life of the process.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	public MyCollectionsAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		// The position serves as the id, so ids shift when items are cleared or added.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_listview_collections, null);
			viewHolder.iv_course = (ImageView) convertView.findViewById(R.id.iv_collections_course);// 图片
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_collections_title);// 课程名称
			viewHolder.tv_jieNum = (TextView) convertView.findViewById(R.id.tv_collections_sectionNum);// 节数
			viewHolder.tv_deadLine = (TextView) convertView.findViewById(R.id.tv_collections_isOverdue);//到期时间
			viewHolder.main_top_bar = (LinearLayout) convertView.findViewById(R.id.ll_item);//item

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Throws ClassCastException for non-CollectionsBean items. A null Infos fails at the first
		// getter inside the try and is only logged.
		final CollectionsBean indexEntity = (CollectionsBean) alObjects.get(position);
		final CollectionsBean.Infos info = indexEntity.getData();
		try {
			String title = info.getVideo_title();
			String jieNum = info.getFavorite_num();
			String deadLine = info.getExpire_time();
			final String kctype = info.getKctype();
			final String kid = indexEntity.getKid();
			final String id = info.getId();
			imageURL = info.getSmall_img();
			// the field is overwritten by later rows, so the listener keeps this row's copy
			final String itemImageURL = imageURL;
			viewHolder.tv_title.setText(title);
			viewHolder.tv_jieNum.setText(jieNum+"节课程");
			// deadLine is in seconds, and multiplying by 1000 gives the milliseconds that
			// SimpleDateFormat and the comparison need. For example, "86400" becomes 86,400,000
			// ms, which is earlier than now, so the row shows 已过期 in red. A null or non-numeric
			// value throws here, and the image and click handler are then not bound.
			Long time = Long.valueOf(deadLine) * 1000;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String newstime = sdf.format(time);
			// A future expiry shows the formatted date in gray (0xff808080); a time at or before
			// now shows the expired text in red (0xffff0000).
			viewHolder.tv_deadLine.setText(time - System.currentTimeMillis() > 0 ? "课程到期时间：" + newstime : "已过期");
			viewHolder.tv_deadLine.setTextColor(time - System.currentTimeMillis() > 0 ? 0xff808080 : 0xffff0000);

			viewHolder.iv_course.setTag(imageURL);
			// The placeholder is set before loading so that a recycled row drops the old
			// thumbnail; with an empty URL no load starts and the placeholder stays.
			viewHolder.iv_course.setImageResource(R.drawable.list_image_default);
			if (!TextUtils.isEmpty(imageURL)) {
				imageLoader.displayImage(imageURL, viewHolder.iv_course, options, animateFirstListener);
			}
			viewHolder.main_top_bar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The video detail opens only for a kctype of "1"; any other non-null value
					// opens the interview detail, and both pass kid as "vid".
					if(kctype != null){
						if(kctype.equals("1")){
							Intent courseInfo = new Intent(context, CourseVideoCourseDetailActivity.class);
							// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context
							// is not an Activity.
							courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							courseInfo.putExtra("vid", kid);
							// Only the video branch passes the thumbnail URL, together with type
							// 1.
							courseInfo.putExtra("imgurl", itemImageURL);
							courseInfo.putExtra("type", 1);
							context.startActivity(courseInfo);
						}else{
							Intent courseInfo = new Intent(context, CourseInterviewCourseDetailActivity.class);
							courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							courseInfo.putExtra("vid", kid);
							context.startActivity(courseInfo);
						}
					}else{
						Intent intent = new Intent(context, LibaoIntroduce.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("aid", id);
						context.startActivity(intent);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// The fade happens on a URL's first successful load only; later loads of the same URL,
			// including cached ones, appear without animation.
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

	static class ViewHolder {
		public ImageView iv_course;
		public TextView tv_title,tv_jieNum,tv_deadLine;
		public LinearLayout main_top_bar;
	}
}
