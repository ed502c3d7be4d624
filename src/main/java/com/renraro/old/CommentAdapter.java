/*
 * Binds each CommentUtils entry to a row of activity_comment_list_adapter, showing an avatar and
 * three text fields. Rows are reused through a ViewHolder kept in the view's tag. Avatars come
 * from AsyncBitmapLoader.
 */
package com.renraro.old;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.CommentUtils;
import com.example.ixneren.R;
import com.renraro.circleimage.CircularImage;
import com.renraro.ixneren.asynk.AsyncBitmapLoader;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<CommentUtils> list;
	private ViewHolder viewHolder;
	CourseComments courseComments;
	private AsyncBitmapLoader asyncBitmapLoader;
	
	/**
	 * courseComments is stored both as the inflation Context and as itself, so CourseComments must
	 * be a Context subtype. The list must be non-null because getCount reads its size.
	 */
	public CommentAdapter(CourseComments courseComments, List<CommentUtils> list) {
		this.list = list;
		this.context = courseComments;
		this.courseComments = courseComments;
		asyncBitmapLoader = new AsyncBitmapLoader();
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
		// A new row is inflated and its child views are looked up once. Recycled rows get their
		// holder back from the tag, which skips findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_comment_list_adapter,null);
			viewHolder.data01 = (CircularImage) convertView.findViewById(R.id.photo_comment);
			viewHolder.data02 = (TextView) convertView.findViewById(R.id.comment_name);
			viewHolder.data03 = (TextView) convertView.findViewById(R.id.comment_content);
			viewHolder.data04 = (TextView) convertView.findViewById(R.id.comment_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String imageURL = list.get(position).getData01();
		if (imageURL != null) {
            // A bitmap returned here is set at once below. The callback sets whatever bitmap the
            // loader passes to it, on the view it is given.
            Bitmap bitmap = asyncBitmapLoader.loadBitmap(viewHolder.data01, imageURL, new AsyncBitmapLoader.ImageCallBack() {
				
				@Override
				public void imageLoad(ImageView imageView, Bitmap bitmap) {
					imageView.setImageBitmap(bitmap);
				}
			});
            
            if (bitmap != null) {
            	viewHolder.data01.setImageBitmap(bitmap);
			}
		}
		// The text fields follow the entry's getData02, getData03 and getData04 in order: name,
		// content and date views.
		viewHolder.data02.setText(list.get(position).getData02());
		viewHolder.data03.setText(list.get(position).getData03());
		viewHolder.data04.setText(list.get(position).getData04());
		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter. Its fields mirror the row layout's four
	 * views.
	 */
	static class ViewHolder {
		public CircularImage data01;
		public TextView data02;
		public TextView data03;
		public TextView data04;
	}
}
