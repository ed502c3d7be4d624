/*
 * Feeds rows to a list view of courses. Each row shows an image whose URL comes from the first
 * list of pairs, a title from the second list, and a lesson count from a string list, all read at
 * the same position. The row count comes from pairs alone, so the other two lists must be at least
 * as long. Images load through the application's shared loader, with placeholder and caching
 * options. A process-wide record of shown URIs makes each image fade in only the first time it
 * appears.
 */
package com.renraro.ixneren.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("ViewHolder")
public class VideoListViewAdapter01 extends BaseAdapter{
	private ArrayList<String> course_title = new ArrayList<String>();
	/**
	 * The constructor replaces this initial list with the caller's.
	 */
	private ArrayList<String> countArray = new ArrayList<String>();
	protected Context context;
	/**
	 * Only the first element of each pair, the image URL, is read here.
	 */
	protected List<Pair<String, Integer>> pairs;
	/**
	 * Only the first element of each pair, the row title, is read here.
	 */
	protected List<Pair<String, Integer>> pairs01;
	/**
	 * Taken from the application singleton, so caches and threads are shared with every other user
	 * of that loader.
	 */
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row most recently
	 * bound.
	 */
	private ViewHolder viewHolder;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Stores the caller's lists by reference rather than copying them.
	 */
	public VideoListViewAdapter01( Context context ,List<Pair<String, Integer>> pairs, List<Pair<String, Integer>> pairs01,ArrayList<String> countArray) {
		super();
		this.pairs = pairs;
		this.pairs01 = pairs01;
		this.context = context;
		this.countArray = countArray;

		imageLoader = MyApplication.getInstance().imageLoader;
		// The placeholder is used while loading, for an empty URI and on failure. Results are
		// cached in memory and on disk. RGB_565 takes 2 bytes per pixel instead of 4 for
		// ARGB_8888, and IN_SAMPLE_INT downsamples by whole-number factors. resetViewBeforeLoading
		// clears a recycled view.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.list_image_default)
				.showImageForEmptyUri(R.drawable.list_image_default)
				.showImageOnFail(R.drawable.list_image_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(true).build();
	}

	@Override
	public int getCount() {
		// Counts pairs only; if pairs01 or countArray is shorter, getView throws
		// IndexOutOfBoundsException for the extra positions.
		return pairs.size();
	}

	@Override
	public Object getItem(int position) {
		return pairs.get(position);
	}
	/**
	 * Returns the pair at the same position from the title list.
	 */
	public Object getItem01(int position){
		return pairs01.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views looked up once; recycled rows reuse the holder
		// stored in the view's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_activity_coursedownload_title, null);
			viewHolder.data01 = (ImageView) convertView
					.findViewById(R.id.myCoursePhotoImageView);
			viewHolder.data02 = (TextView) convertView.findViewById(R.id.view_name);
			viewHolder.data03 = (TextView) convertView
					.findViewById(R.id.have_view);
			viewHolder.data04 = (TextView) convertView
					.findViewById(R.id.have_zhangjie);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

			String imageURL = pairs.get(position).first;

			viewHolder.data01.setTag(imageURL);
			// The default drawable is set first so a recycled row never keeps the previous row's
			// image; with an empty URL it stays.
			viewHolder.data01.setImageResource(R.drawable.photo_bg_circle);
			if (!TextUtils.isEmpty(imageURL)) {
				// An exception from displayImage is printed and the row keeps the default
				// drawable.
				try {
					imageLoader.displayImage(imageURL, viewHolder.data01, options, animateFirstListener);
				}catch (Exception e){
					e.printStackTrace();
				}


		}
		viewHolder.data02.setText(pairs01.get(position).first);
		// The count string is wrapped in text, so "12" displays as 共12节.
		viewHolder.data04.setText("共"+countArray.get(position)+"节");
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		public ImageView data01;
		public TextView data02;
		public TextView data03;
		public TextView data04;
	}
	/**
	 * Static and synchronized, so the record is shared by all adapter instances and threads; a URI
	 * faded in once is not animated again anywhere in the process.
	 */
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view,
									  Bitmap loadedImage) {
			// A null bitmap means nothing was decoded, so there is nothing to animate.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades the image in over 500 milliseconds, then records the URI so later
					// displays skip the animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
