/*
 * Lists class questions and answers from a QAClassBean list that the caller supplies, one recycled
 * row per entry. Each row shows an icon for the entry type, the description, the author's name and
 * the creation time converted from epoch seconds.
 */
package com.renraro.version.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.renraro.version.bean.QAClassBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClassAnswerAdapter extends BaseAdapter {
	private Context context;
	private List<QAClassBean> list;
	private ViewHolder viewHolder;
	private SimpleDateFormat format = null;
	/**
	 * The passed list is kept as the same reference, so it must be non-null, and later changes to
	 * it appear after notifyDataSetChanged; the date pattern uses the device's default locale and
	 * time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	public ClassAnswerAdapter(Context context, List<QAClassBean> list2) {
		this.list = list2;
		this.context =context;
		format = new SimpleDateFormat("MM月dd日 HH:mm");
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Silences the lint warning for setBackground, which exists only from API 16.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder =new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.version_classanswer_list, null);
			
			viewHolder.title_type =(ImageView) convertView.findViewById(R.id.title_type);
			viewHolder.content =(TextView) convertView.findViewById(R.id.content);
			viewHolder.content_time =(TextView) convertView.findViewById(R.id.content_time);
			viewHolder.username =(TextView) convertView.findViewById(R.id.username);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Type "1" gets the ask icon and "2" gets the answer icon; any other type leaves the row's
		// background as it was.
		if(list.get(position).getType().equals("1")){
			viewHolder.title_type.setBackground(context.getResources().getDrawable(R.drawable.test_ask));
		}
		else if(list.get(position).getType().equals("2")){
			viewHolder.title_type.setBackground(context.getResources().getDrawable(R.drawable.test_answer));
			
		}
		viewHolder.content.setText(list.get(position).getQst_description());
		String myTime = list.get(position).getCtime();
		// ctime holds epoch seconds as a decimal string, and multiplying by 1000 gives the
		// milliseconds that Date expects, e.g. "60" becomes 60000; a non-numeric value throws
		// NumberFormatException.
		long lcc_time = Long.valueOf(myTime);
		String re_StrTime = format.format(new Date(lcc_time * 1000L));
		viewHolder.content_time.setText(re_StrTime);
		viewHolder.username.setText(list.get(position).getUsername());
		
		return convertView;
	}
	static class ViewHolder {
		public ImageView title_type;
		public TextView content;
		public TextView content_time;
		public TextView username;
	}

}
