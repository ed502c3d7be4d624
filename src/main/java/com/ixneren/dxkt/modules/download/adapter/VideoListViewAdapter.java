/*
 * Builds one VideoListView row per position from two parallel lists of string/number pairs. Each
 * row takes its label and number from pairs and a second string from pairs01 at the same index.
 */
package com.ixneren.dxkt.modules.download.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixneren.dxkt.modules.player.ui.VideoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于初始化视频小节的子项（例如第一节）
 *
 */
public class VideoListViewAdapter extends BaseAdapter {
	protected Context context;
	protected List<Pair<String, Integer>> pairs;
	/**
	 * Read at the same index as pairs, so it must hold at least as many entries or getView fails.
	 */
	protected List<Pair<String, Integer>> pairs01;
	private  ArrayList<String> jiedata_array = new ArrayList<String>();
	private  ArrayList<String> xuhao_array = new ArrayList<String>();
	public VideoListViewAdapter(Context context,
			List<Pair<String, Integer>> pairs, List<Pair<String, Integer>> pairs01, ArrayList<String> jiedata_array) {
		this.pairs = pairs;
		this.pairs01 = pairs01;
		this.context = context;
		this.jiedata_array = jiedata_array;
	}

	@Override
	public int getCount() {
		// Only pairs sets the row count.
		return pairs.size();
	}

	@Override
	public Object getItem(int position) {
		return pairs.get(position);
	}
	
	public Object getItem01(int position) {
		return pairs01.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Pair<String, Integer> pair = pairs.get(position);
		Pair<String, Integer> pair01 = pairs01.get(position);
		VideoListView videoListView = null;
		// convertView is never reused, so each call makes a new row, tagged with the first pair's
		// string.
		videoListView = new VideoListView(context, pair.first, pair01.first, pair.second);
		videoListView.setTag(pair.first);
		return videoListView;
	}
}
