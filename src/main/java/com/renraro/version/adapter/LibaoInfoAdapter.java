/*
 * Shows one row per group, with the group's title and description and up to four child images;
 * tapping an image opens LibaoIntroduce for that child's aid. The data comes as two parallel lists
 * indexed by row position. groups holds maps keyed "title" and "desc", and childs holds, for each
 * row, a list of maps keyed "image" and "aid". getCount follows groups, while getView reads childs
 * at the same position and always its first entry. So childs must be at least as long as groups,
 * and each inner list must be non-empty. Images load through the shared ImageLoader and fade in on
 * first display.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.renraro.version.ixneren.pay.LibaoIntroduce;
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
import java.util.Map;

/**
 * 礼包列表适配器
 */
public class LibaoInfoAdapter extends BaseAdapter {
	/**
	 * Holds the child count of the row bound most recently; it is recomputed near the start of
	 * each getView and read only there.
	 */
	private int count;
	private Context context;
	private ViewHolder viewHolder;
	private ImageLoader imageLoader;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	/**
	 * These lists are public, so callers can swap or mutate them directly, but the list view picks
	 * up such changes only after notifyDataSetChanged.
	 */
	public List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();
	public List<Map<String, String>> groups = new ArrayList<Map<String, String>>();

	/**
	 * Static, so once a URL has faded in for any instance of this class it is never faded again.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	public LibaoInfoAdapter(Context context, List<List<Map<String, String>>> childs, List<Map<String, String>> groups) {
		this.childs = childs;
		this.groups = groups;
		this.context = context;
		imageLoader = MyApplication.getInstance().imageLoader;
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.list_image_default)
				.showImageForEmptyUri(R.drawable.list_image_default).showImageOnFail(R.drawable.list_image_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true).build();
	}
	/**
	 * Replaces only childs and triggers no redraw: the caller must call notifyDataSetChanged, and
	 * the new list must still line up with groups by position.
	 */
	public void setInfos(List<List<Map<String, String>>> childs) {
		this.childs = childs;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position yields a null item and an id of 0, so rows can't be looked up through the
		// adapter; getView reads groups and childs directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the root layout parameters from the XML are not
			// resolved against the ListView.
			convertView = LayoutInflater.from(context).inflate(R.layout.version_view_libao_list, null);
			viewHolder.youhui_title = (TextView) convertView.findViewById(R.id.youhui_title); // 礼包名称
			viewHolder.youhui_title_info = (TextView) convertView.findViewById(R.id.youhui_title_info);// 礼包介绍
			viewHolder.image_view01 = (ImageView) convertView.findViewById(R.id.image_view01);
			viewHolder.image_view02 = (ImageView) convertView.findViewById(R.id.image_view02);
			viewHolder.image_view03 = (ImageView) convertView.findViewById(R.id.image_view03);
			viewHolder.image_view04 = (ImageView) convertView.findViewById(R.id.image_view04);
			viewHolder.image_view01.setTag(childs.get(position).get(0).get("image"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Throws IndexOutOfBoundsException if this row's child list is empty, and
		// NullPointerException if the first map is null.
		String imageURL = childs.get(position).get(0).get("image");
		// Rows with more than 4 children match none of the branches below, so image_view03
		// and image_view04 keep whatever visibility and images a recycled row left.
		count = childs.get(position).size();
		// For example, a row with 3 children shows views 01, 02 and 03 and hides 04; with 1 child
		// only 01 stays visible.
		viewHolder.image_view02.setVisibility(count > 1 ? android.view.View.VISIBLE : android.view.View.GONE);
		if (count == 1) {
			viewHolder.image_view03.setVisibility(android.view.View.GONE);
			viewHolder.image_view04.setVisibility(android.view.View.GONE);
		}
		// An empty URL starts no load, so the image view gets no new bitmap from this call.
		if (!TextUtils.isEmpty(imageURL)) {
			imageLoader.displayImage(imageURL, viewHolder.image_view01, options, animateFirstListener);
		}
		// With two children, the third and fourth image views are hidden; the second is shown.
		if (count == 2) {
			String imageURL01 = childs.get(position).get(1).get("image");
			if (!TextUtils.isEmpty(imageURL01)) {
				imageLoader.displayImage(imageURL01, viewHolder.image_view02, options, animateFirstListener);
			}
			viewHolder.image_view03.setVisibility(android.view.View.GONE);
			viewHolder.image_view04.setVisibility(android.view.View.GONE);
		}
		if (count == 3) {
			String imageURL01 = childs.get(position).get(1).get("image");
			if (!TextUtils.isEmpty(imageURL01)) {
				imageLoader.displayImage(imageURL01, viewHolder.image_view02, options, animateFirstListener);
			}
			String imageURL02 = childs.get(position).get(2).get("image");
			if (!TextUtils.isEmpty(imageURL02)) {
				imageLoader.displayImage(imageURL02, viewHolder.image_view03, options, animateFirstListener);
			}
			// a recycled row may have this view hidden
			viewHolder.image_view03.setVisibility(android.view.View.VISIBLE);
			viewHolder.image_view04.setVisibility(android.view.View.GONE);
		}
		if (count == 4) {
			String imageURL01 = childs.get(position).get(1).get("image");
			if (!TextUtils.isEmpty(imageURL01)) {
				imageLoader.displayImage(imageURL01, viewHolder.image_view02, options, animateFirstListener);
			}
			String imageURL02 = childs.get(position).get(2).get("image");
			if (!TextUtils.isEmpty(imageURL02)) {
				imageLoader.displayImage(imageURL02, viewHolder.image_view03, options, animateFirstListener);
			}
			String imageURL03 = childs.get(position).get(3).get("image");
			if (!TextUtils.isEmpty(imageURL03)) {
				imageLoader.displayImage(imageURL03, viewHolder.image_view04, options, animateFirstListener);
			}
			// a recycled row may have these views hidden
			viewHolder.image_view03.setVisibility(android.view.View.VISIBLE);
			viewHolder.image_view04.setVisibility(android.view.View.VISIBLE);
		}

		// The listeners are rebound on every call so each one captures this call's position. All
		// four are set even when a view is hidden, and a GONE view receives no taps, so a hidden
		// slot can't be clicked.
		viewHolder.image_view01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the child's aid travels to LibaoIntroduce, under the key "aid", which is
				// also written to the debug log with tag "123".
				String title = groups.get(position).get("title");
				String desc = groups.get(position).get("desc");
				String aid = childs.get(position).get(0).get("aid");
				Log.d("123", aid);
				Intent intent = new Intent(context, LibaoIntroduce.class);
				intent.putExtra("aid", aid);
				context.startActivity(intent);
			}
		});
		viewHolder.image_view02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = groups.get(position).get("title");
				String desc = groups.get(position).get("desc");
				// Identical to the first image's handler except that it reads the second child,
				// index 1.
				String aid = childs.get(position).get(1).get("aid");
				Log.d("123", aid);
				Intent intent = new Intent(context, LibaoIntroduce.class);
				intent.putExtra("aid", aid);
				context.startActivity(intent);
			}
		});
		viewHolder.image_view03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = groups.get(position).get("title");
				String desc = groups.get(position).get("desc");
				// This handler reads the third child, index 2; the next one reads the fourth,
				// index 3.
				String aid = childs.get(position).get(2).get("aid");
				Log.d("123", aid);
				Intent intent = new Intent(context, LibaoIntroduce.class);
				intent.putExtra("aid", aid);
				context.startActivity(intent);
			}
		});
		viewHolder.image_view04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = groups.get(position).get("title");
				String desc = groups.get(position).get("desc");
				String aid = childs.get(position).get(3).get("aid");
				Log.d("123", aid);
				Intent intent = new Intent(context, LibaoIntroduce.class);
				intent.putExtra("aid", aid);
				context.startActivity(intent);
			}
		});

		// The group text is set after the images; a missing key yields null, which TextView shows
		// as empty text.
		viewHolder.youhui_title.setText(groups.get(position).get("title"));
		viewHolder.youhui_title_info.setText(groups.get(position).get("desc"));
		return convertView;
	}

	class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A null bitmap skips both the animation and the bookkeeping, so a URL that fails
				// now can still fade in on a later successful load.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	static class ViewHolder {
		/**
		 * The views are numbered 01 to 04 and map to child indexes 0 to 3 in the current row's
		 * list.
		 */
		public ImageView image_view01, image_view02, image_view03, image_view04;
		public TextView youhui_title, youhui_title_info;
	}
}
