/*
 * Shows a list of messages with a title, time, content, an optional picture and an unread red dot.
 * Pictures are loaded with Picasso over https, with the default drawable shown while loading and
 * on error. The red dot and title colour depend on the item's state and is_check values. The
 * constructors also build a Retrofit client for IxnerenApi on Constants.BASE_URL, and the second
 * one also keeps a Handler.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.IxnerenApi;
import com.example.ixneren.R;
import com.renraro.version.bean.UserJpushBean;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @desc 消息适配器
 */
public class UserMsgAdapter extends BaseAdapter {

	private Context context;
	private List<UserJpushBean> list;
	/**
	 * Read once from the stored user when the adapter is created, before the constructor body
	 * runs.
	 */
	private String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
	private String messageid =null ;
	private Retrofit mRetrofit;
	private IxnerenApi ixnerenApi;
	private Handler handler;
	public UserMsgAdapter(Context context, List<UserJpushBean> list) {
		this.list = list;
		this.context = context;
		mRetrofit = new Retrofit.Builder()
				.baseUrl(Constants.BASE_URL)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		ixnerenApi = mRetrofit.create(IxnerenApi.class);
	}
	public UserMsgAdapter(Context context, List<UserJpushBean> list,Handler handler) {
		// Delegates so the list, context and API client are set up the same way before the handler
		// is kept.
		this(context, list);
		this.handler=handler;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_messagenew, null);
            viewHolder.layout_top = (LinearLayout) convertView.findViewById(R.id.layout_top);
			viewHolder.msg_title = (TextView) convertView.findViewById(R.id.msg_title);
			viewHolder.msg_time = (TextView) convertView.findViewById(R.id.msg_time);
			viewHolder.msg_content = (TextView) convertView.findViewById(R.id.msg_content);
			viewHolder.msg_pic = (ImageView) convertView.findViewById(R.id.msg_pic);
			viewHolder.msg_redPot=(ImageView) convertView.findViewById(R.id.iv_redpot);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tags hold the id of the item the row shows now, recycled or not, for the checks below.
		viewHolder.msg_redPot.setTag(list.get(position).getId());
		viewHolder.msg_pic.setTag(list.get(position).getId());
        try {
			String state = list.get(position).getState();
			String img_url = list.get(position).getImg();
			viewHolder.msg_title.setText(list.get(position).getTitle());
			viewHolder.msg_time.setText(list.get(position).getTime());
			viewHolder.msg_content.setText(list.get(position).getContent());
            if (!TextUtils.isEmpty(img_url)&&viewHolder.msg_pic.getTag()!=null&& viewHolder.msg_pic.getTag().equals(list.get(position).getId())){
				Picasso.with(context).load(img_url.replaceAll("http:", "https:")).placeholder(R.drawable.list_image_default).error(R.drawable.list_image_default).into(viewHolder.msg_pic);
			}
			// With no state, the dot follows is_check: visible for "0" and hidden otherwise. State
			// "1" turns the title black and shows the dot, and any other state turns it black02
			// and hides the dot.
			if (state==null) {
				// A null is_check throws here and is caught below, leaving the dot's visibility as
				// the row already had it.
				if (list.get(position).getIs_check().equals("0")) {
					if (viewHolder.msg_redPot.getTag()!=null&&viewHolder.msg_redPot.getTag().equals(list.get(position).getId())){
						viewHolder.msg_redPot.setVisibility(View.VISIBLE);
					}
				}else{
					if (viewHolder.msg_redPot.getTag()!=null&&viewHolder.msg_redPot.getTag().equals(list.get(position).getId())){
						viewHolder.msg_redPot.setVisibility(View.INVISIBLE);
					}
				}
			}else if (state.equals("1")) {
				viewHolder.msg_title.setTextColor(context.getResources().getColor(R.color.black));
				if (viewHolder.msg_redPot.getTag()!=null&&viewHolder.msg_redPot.getTag().equals(list.get(position).getId())){
				viewHolder.msg_redPot.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.msg_title.setTextColor(context.getResources().getColor(R.color.black02));
				if (viewHolder.msg_redPot.getTag()!=null&&viewHolder.msg_redPot.getTag().equals(list.get(position).getId())){
				viewHolder.msg_redPot.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			// Any failure while binding is printed, and the row is returned with whatever was set
			// before the failure.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Cached lookups for one message row; msg_redPot is the unread dot.
	 */
	static class ViewHolder {
		public TextView msg_title, msg_time, msg_content;
		public ImageView msg_pic, msg_redPot;
        public LinearLayout layout_top ;
	}

}
